/*
 * Tests ListTask, the list of the user's own ordered tasks. A row opens InfoTask, which shows the
 * task's full link, type and counts and has a menu item that copies the link.
 */
package app.ru.ytmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ListTaskTest extends AppTestBase {

    /**
     * Orders a task of 2 executions at 10 coins each with 5 per hour, costing 20 coins, and
     * returns its id.
     */
    private int order(String token, String query) throws Exception {
        return call("add-task=" + query + "&count=2&valh=5&coin=10&token=" + token).getJSONObject("response").getInt("id");
    }

    @Test
    public void orderedTasksAreListedAndShownWithTheirLinks() throws Exception {
        GoodActivity good = signIn();
        int vk = order(good.apiKey, "vk&href=https://vk.com/wall1_2&type=group");
        int post = order(good.apiKey, "inst&href=https://www.instagram.com/p/ABC/&type=like");
        int profile = order(good.apiKey, "inst&href=https://www.instagram.com/someone&type=friend");
        click(good, R.id.myTasksBut);
        ListTask list = open(good, ListTask.class);
        ListView rows = list.findViewById(R.id.listTaskView);
        // A row reads id|type|short link|per hour|need|done|network. The server cuts off the
        // scheme and host, a trailing slash and, for an Instagram post, "p/", so ".../p/ABC/"
        // gives "ABC".
        assertEquals(vk + "|Группы|wall1_2|5|2|0|ВКонтакте", rows.getAdapter().getItem(0));
        assertEquals(post + "|Лайк|ABC|5|2|0|instagram", rows.getAdapter().getItem(1));

        rows.performItemClick(null, 0, 0);
        InfoTask info = open(list, InfoTask.class);
        assertEquals("https://vk.com/wall1_2", text(info, R.id.textDynamicUrl));
        assertTrue(info.findViewById(R.id.textDynamicUrl).isClickable());
        assertEquals("Группы 2 0", text(info, R.id.textDynamicTaskType) + " " + text(info, R.id.textDynamicNeed)
                + " " + text(info, R.id.textDynamicNow));

        rows.performItemClick(null, 1, 1);
        // The link rebuilt from "ABC" gets "p/" back but not the trailing slash.
        assertEquals("https://www.instagram.com/p/ABC", text(open(list, InfoTask.class), R.id.textDynamicUrl));
        rows.performItemClick(null, 2, 2);
        info = open(list, InfoTask.class);
        assertEquals(profile + "", text(info, R.id.textDynamicTaskId));
        assertEquals("https://www.instagram.com/someone", text(info, R.id.textDynamicUrl));
        // This profile link, unlike the VK link and the post link, is not clickable.
        assertFalse(info.findViewById(R.id.textDynamicUrl).isClickable());

        info.onOptionsItemSelected(menuItem(info, R.id.copy));
        assertEquals("Ссылка скопирована в буфер!", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.instagram.com/someone", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
