/*
 * Fetches the user's own tasks from the API with the token passed in as ApiKey, turns each task
 * into a pipe-joined row in a list, and opens InfoTask for a tapped row. onCreate builds the
 * adapter over arrayList and starts CheckTaskList once. Its doInBackground downloads the reply off
 * the main thread, and onPostExecute, back on the UI thread, parses the JSON and either appends
 * rows or shows an error toast. The row string is the only state onItemClick gets, and it splits
 * the row back into seven fields, so the field order written in onPostExecute and read in
 * onItemClick must stay in step.
 */
package app.ru.ytmonster;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListTask extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Token from the launching intent, read in onCreate before the task starts and sent in the
     * request query.
     */
    String apiKey;
    ListView listViewTask;
    /**
     * Backs arrayAdapter. Rows are only appended, and each has the form
     * id|type|url|valh|need|now|soc.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    ArrayAdapter<String> arrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_task);

        apiKey = getIntent().getStringExtra("ApiKey");
        listViewTask = findViewById(R.id.listTaskView);
        // The adapter is created here but is attached to the list only inside the parse loop of
        // onPostExecute.
        arrayAdapter = new ArrayAdapter<>(this, R.layout.task_list, arrayList);
        listViewTask.setOnItemClickListener(this);

        // Started with no arguments, because doInBackground ignores its parameters and builds the
        // request from apiKey.
        new CheckTaskList().execute();
    }

    public class CheckTaskList extends AsyncTask <String, Integer, String>{

        URL url = null;
        /**
         * Kept as a field so the finally block can reach it. It stays null if the URL or the
         * connection fails to open, and the null check then skips disconnect.
         */
        HttpURLConnection connection;

        @Override
        protected String doInBackground(String... strings) {
            String SendData = "";
            try {
                // The request is sent once with offset 0, so the list holds only what this single
                // reply returns.
                url = new URL(ActivityJob.apiUrl() + "?my-tasks=all&offset=0&token=" + apiKey);
                connection = (HttpURLConnection) url.openConnection();
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder result = new StringBuilder();
                // Reads one char at a time until read returns -1. The reader decodes the bytes as
                // UTF-8, so Cyrillic labels and messages keep their characters.
                for (int c; (c = in.read()) >= 0; )
                    result.append((char)c);
                SendData = result.toString();
                Log.d("GoodAct","SendData: " + SendData);
                // The query carries the token, so only host and path are logged
                Log.d("GoodAct","SendUrl: " + url.getHost() + url.getPath());
            }catch (IOException e){
                // After a network failure SendData keeps its initial value. onPostExecute then
                // cannot parse it and tells the user.
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
            return SendData;
        }

        @Override
        protected void onPreExecute() {
            Log.d("GoodAct","GoodActonPreExecute");
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread, which is why it can touch arrayList, the list view and toasts
         * directly.
         */
        @Override
        protected void onPostExecute(String s) {
            try { // JSONObject для парсинга всех данных
                JSONObject jsonObjS = new JSONObject(s);
                // error is read as a string: "0" means success, and every other value is matched
                // against the codes below. A reply without "error" throws JSONException, and the
                // catch tells the user.
                String error = jsonObjS.getString("error");
                switch (error) {
                    case ("0"):
                        JSONArray response = jsonObjS.getJSONArray("response");
                        // Each element must carry all seven string keys. A missing key throws
                        // JSONException, which ends the loop and drops the rest of the reply. Rows
                        // added on earlier passes already have the adapter set and stay visible.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject subS = response.getJSONObject(i);
                            String id_Task = subS.getString("id");
                            String soc_name = subS.getString("soc");
                            String type = subS.getString("type");
                            String short_url = subS.getString("short_url");
                            // valh travels on as vipInHour and ends up in InfoTask's
                            // textDynamicKolVo.
                            String vipInHour = subS.getString("valh");
                            String need = subS.getString("need");
                            String now = subS.getString("now");

                            // The search runs over the soc field only, so "vk" in a URL, for example,
                            // does not count. A VK soc is renamed in its block, and the names
                            // matched after it do not occur in it, so each item gets one row.
                            Pattern soc = Pattern.compile("(vk)");
                            Matcher matcher = soc.matcher(soc_name);
                            if (matcher.find()) {
                                // type picks the Russian label that becomes the second row field.
                                // An unknown type adds no row and shows a generic error toast.
                                switch (type) {
                                    case "like":
                                        // Only the exact value vk is renamed. A soc that merely
                                        // contains vk keeps its own name, and onItemClick's
                                        // ВКонтакте check then does not match it.
                                        if (soc_name.equals("vk"))
                                            soc_name = "ВКонтакте";
                                        arrayList.add(id_Task + "|Лайк|" + short_url + "|" + vipInHour + "|" + need + "|" + now + "|" + soc_name);
                                        break;
                                    case "friend":
                                        if (soc_name.equals("vk"))
                                            soc_name = "ВКонтакте";
                                        arrayList.add(id_Task + "|Друзья|" + short_url + "|" + vipInHour + "|" + need + "|" + now + "|" + soc_name);
                                        break;
                                    case "repost":
                                        if (soc_name.equals("vk"))
                                            soc_name = "ВКонтакте";
                                        arrayList.add(id_Task + "|Репост|" + short_url + "|" + vipInHour + "|" + need + "|" + now + "|" + soc_name);
                                        break;
                                    case "group":
                                        if (soc_name.equals("vk"))
                                            soc_name = "ВКонтакте";
                                        arrayList.add(id_Task + "|Группы|" + short_url + "|" + vipInHour + "|" + need + "|" + now + "|" + soc_name);
                                        break;
                                    default:
                                        Toast.makeText(getApplicationContext(), "Ошибка!", Toast.LENGTH_LONG).show();
                                        break;
                                }
                                Log.d("GoodAct", "сработало VK");
                            }
                            else Log.d("GoodAct", "не сработало VK");
                            // inst also matches a soc that is already named instagram, and the
                            // renamed instagram contains neither vk nor tiktok.
                            soc = Pattern.compile("(inst)");
                            matcher = soc.matcher(soc_name);
                            if (matcher.find()) {
                                // Instagram and TikTok accept only like and friend; repost and
                                // group fall through to the error toast here.
                                switch (type) {
                                    case "like":
                                        if (soc_name.equals("inst"))
                                            soc_name = "instagram";
                                        arrayList.add(id_Task + "|Лайк|" + short_url + "|" + vipInHour + "|" + need + "|" + now + "|" + soc_name);
                                        break;
                                    case "friend":
                                        if (soc_name.equals("inst"))
                                            soc_name = "instagram";
                                        arrayList.add(id_Task + "|Друзья|" + short_url + "|" + vipInHour + "|" + need + "|" + now + "|" + soc_name);
                                        break;
                                    default:
                                        Toast.makeText(getApplicationContext(), "Ошибка!", Toast.LENGTH_LONG).show();
                                        break;
                                }
                                Log.d("GoodAct", "сработало instagram");
                            }
                            else Log.d("GoodAct", "не сработало instagram");

                            soc = Pattern.compile("(tiktok)");
                            matcher = soc.matcher(soc_name);
                            if (matcher.find()) {
                                switch (type) {
                                    case "like":
                                        if (soc_name.equals("tiktok"))
                                            soc_name = "tiktok";
                                        // TikTok labels have a space on each side, and split keeps
                                        // those spaces, so type reaches InfoTask as " Лайк " or "
                                        // Друзья ".
                                        arrayList.add(id_Task + "| Лайк |" + short_url + "|" + vipInHour + "|" + need + "|" + now + "|" + soc_name);
                                        break;
                                    case "friend":
                                        if (soc_name.equals("tiktok"))
                                            soc_name = "tiktok";
                                        arrayList.add(id_Task + "| Друзья |" + short_url + "|" + vipInHour + "|" + need + "|" + now + "|" + soc_name);
                                        break;
                                    default:
                                        Toast.makeText(getApplicationContext(), "Ошибка!", Toast.LENGTH_LONG).show();
                                        break;
                                }
                                Log.d("GoodAct", "сработало TikTok");
                            }
                            else Log.d("GoodAct", "не сработало TikTok");
                            // Setting the adapter on each pass is what makes the rows show. With
                            // an empty response array it is never set, and the list stays empty
                            // without any message.
                            listViewTask.setAdapter(arrayAdapter);
                        }
                        break;
                    // From here each listed code shows and logs its own string resource. A value
                    // that matches no case and neither check below gets no message at all.
                    case "900" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error900), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + error);
                        break;
                    case "901" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error901), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + error);
                        break;
                    case "1001" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1001), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + error);
                        break;
                    case "1002" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1002), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + error);
                        break;
                    case "1003" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1003), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + error);
                        break;
                    case "1004" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1004), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + error);
                        break;
                    case "1101" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1101), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + error);
                        break;
                    case "1401" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1401), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + error);
                        break;
                    case "1501" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1501), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + error);
                        break;
                    case "1502" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1502), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + error);
                        break;
                    case "1503" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1503), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + error);
                        break;
                    case "1601" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1601), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + error);
                        break;
                    case "1602" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1602), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + error);
                        break;
                    case "1603" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1603), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + error);
                        break;
                    case "1701" :
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1701), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + error);
                        break;
                }
                // Codes 1102 and 1103 share one string resource.
                if (error.equals("1102") | error.equals("1103")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error11021103), Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", getResources().getString(R.string.error11021103) + ":" + error);
                }
                else if (error.equals("1109") | error.equals("1509") | error.equals("1609") | error.equals("1809") | error.equals("1909") | error.equals("2009")) {
                    // For these codes the server's own text is shown. If error_response is
                    // missing, JSONException is thrown and the generic internet toast appears
                    // instead.
                    String error_response = jsonObjS.getString("error_response");
                    Toast.makeText(getApplicationContext(), error_response, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", error_response);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                // This same connection hint appears for every JSONException, including a reply
                // that arrived but lacks an expected key.
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }
            Log.d("GoodAct","GoodActonPostExecute");
            super.onPostExecute(s);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Splitting on a literal pipe gives the fields in the order written in onPostExecute: id,
        // type, url, valh, need, now, soc.
        String row = String.valueOf(listViewTask.getItemAtPosition(i));
        // ArrayAdapter returns the position as the item id, so the check below holds for every
        // row.
        long itemId = arrayAdapter.getItemId(i);
        String[] separated = row.split("\\|");
        String id_Task = separated[0];
        String type = separated[1];
        String short_url = separated[2];
        String vipInHour = separated[3];
        String need = separated[4];
        String now = separated[5];
        String soc = separated[6];
        Log.d("GoodAct", "position1: " + id_Task + type + short_url + vipInHour+ need + now + soc);
        if (itemId == i) {

            Pattern soc_vk = Pattern.compile("(ВКонтакте)");
            Matcher matcher = soc_vk.matcher(soc);
            if (matcher.find()) {
                Intent knowTask = new Intent(this, InfoTask.class);
                knowTask.putExtra("id_Task", id_Task);
                knowTask.putExtra("type", type);
                knowTask.putExtra("short_url", "https://vk.com/" + short_url);
                knowTask.putExtra("vipInHour", vipInHour);
                knowTask.putExtra("clickableText", true);
                knowTask.putExtra("need", need);
                knowTask.putExtra("now", now);
                knowTask.putExtra("soc", soc);
                startActivity(knowTask);
                Log.d("GoodAct", "position2: " + soc);
            }
            // Instagram sends both the bare short_url and a /p/ post link and leaves the choice to
            // InfoTask. Without clickableText, InfoTask's link is not clickable.
            Pattern soc_inst = Pattern.compile("(instagram)");
            matcher = soc_inst.matcher(soc);
            if (matcher.find()) {
                Intent knowTask = new Intent(this, InfoTask.class);
                knowTask.putExtra("id_Task", id_Task);
                knowTask.putExtra("type", type);
                knowTask.putExtra("short_url", short_url);
                knowTask.putExtra("short_url_p", "https://www.instagram.com/p/" + short_url);
                knowTask.putExtra("vipInHour", vipInHour);
                knowTask.putExtra("need", need);
                knowTask.putExtra("now", now);
                knowTask.putExtra("soc", soc);
                startActivity(knowTask);
                Log.d("GoodAct", "position3: " + soc);
            }
            Pattern soc_tiktok = Pattern.compile("(tiktok)");
            matcher = soc_tiktok.matcher(soc);
            if (matcher.find()) {
                Intent knowTask = new Intent(this, InfoTask.class);
                knowTask.putExtra("id_Task", id_Task);
                knowTask.putExtra("type", type);
                knowTask.putExtra("short_url", "https://www.tiktok.com/" + short_url);
                knowTask.putExtra("vipInHour", vipInHour);
                knowTask.putExtra("clickableText", true);
                knowTask.putExtra("need", need);
                knowTask.putExtra("now", now);
                knowTask.putExtra("soc", soc);
                startActivity(knowTask);
                Log.d("GoodAct", "position4: " + soc);
            }
        }
    }
}
