/*
 * Holds the fields of one parsed account record.
 */
package app.ru.ytmonster;

public class ClassItem {
    public int id;
    public String soc_name;
    public String short_url;
    public String name;
    public String url;
}
