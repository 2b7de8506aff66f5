/*
 * Shows the user's linked social accounts as a list and unlinks the one that is tapped. onCreate
 * starts getAllAccounts, which fetches the account list for apiKey, turns each record into a row
 * string "Label | id: N | name" in arrayList and binds it to listView. onItemClick splits the
 * tapped row, stores its id in the "SaveId" preferences and starts DeleteAccounts, which reads
 * that stored id, sends the unlink request and, on success, clears arrayList and starts
 * getAllAccounts again. Both tasks show pBar while they run and turn the server's "error" code
 * into a toast.
 */
package app.ru.ytmonster;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllAccounts extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Row strings shown in listView. The adapter is built on this same list, both tasks write to
     * it, and onItemClick parses it back by position.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    ListView listView;
    ProgressBar pBar;
    /**
     * Read from the launching intent and only checked for null here, to decide whether to load the
     * list at all.
     */
    public String balance;
    /**
     * Sent as the token parameter on both the list and the unlink request.
     */
    public String apiKey;
    ArrayAdapter<String> adapter;
    SharedPreferences sPref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.activity_all_accounts);

        Intent intent = getIntent();
        balance = intent.getStringExtra("balance");
        apiKey = intent.getStringExtra("ApiKey");

        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        registerForContextMenu(listView);
        pBar=findViewById(R.id.pBar);

        // The loop body always runs at most once because of the break, so the fetch starts once if
        // either extra is present. The single "|" evaluates both null checks.
        while (balance!=null|apiKey!=null) {
            Log.d("response1","AllAcc запущено!");

            new getAllAccounts().execute();
            break;
        }

        // Only when both extras are missing is no request made; the user is then told there may be
        // no connection.
        if (balance == null&apiKey == null) {
            Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!",Toast.LENGTH_LONG).show();
            Log.d("response1","ERROR");
        }
    }
    /**
     * getSupportActionBar returns null when the activity's theme has no action bar, hence the
     * check before enabling Up.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row was built by getAllAccounts, so splitting on " | " gives three parts, for
        // example "TikTok | id: 42 | Без имени" becomes ["TikTok", "id: 42", "Без имени"], and the
        // stored id becomes "42".
        String selectedItemFromList = arrayList.get(position);
        long itemId = adapter.getItemId(position);

        String[] separated = selectedItemFromList.split(" \\| ");
        String soc_name = separated[0];
        String acc_id = separated[1];
        String acc_name = separated[2];
        // DeleteAccounts unlinks the id under "id" in "SaveId", so the tapped row's id goes there.
        getSharedPreferences("SaveId", MODE_PRIVATE).edit().putString("id", acc_id.replace("id: ", "")).commit();

        // ArrayAdapter reports an item's position as its id, so for this adapter the check passes
        // for each tapped row.
        if (itemId == position) {
            Log.d("response2","position: " + Arrays.toString(separated));
            // The cases match the labels getAllAccounts writes for "vk", "tiktok" and "inst", and
            // each one starts the same unlink task. Any other first part only shows a toast.
            switch (soc_name) {
                case "ВКонтакте": new DeleteAccounts().execute();
                    Log.d("response2","position1: " + soc_name);

                    break;
                case "TikTok": new DeleteAccounts().execute();
                    Log.d("response2","position2: " + soc_name);

                    break;
                case "Instagram": new DeleteAccounts().execute();
                    Log.d("response2","position3: " + soc_name);

                    break;
                default:
                    Toast.makeText(getApplicationContext(),"Ошибка! Возможно нет интернета",Toast.LENGTH_LONG).show();
                    Log.d("response2","position: " + Arrays.toString(separated));
                    break;
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    //Реализация контекстого меню при долгом нажатии на выбаенный аккаунт
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.menu_allacc_context, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Loads all accounts for apiKey and fills arrayList. onPreExecute shows pBar on the UI thread,
     * doInBackground does the request off it, and onPostExecute parses and updates views back on
     * the UI thread.
     */
    public class getAllAccounts extends AsyncTask<String, Integer, String> {

        URL url = null;
        HttpURLConnection connection;
        SharedPreferences sPref;
        SharedPreferences.Editor editor;
        /**
         * One instance is reused for every record; its fields are overwritten on each loop pass
         * before being read.
         */
        public ClassItem classItem = new ClassItem();


        @Override
        protected String doInBackground(String... strings) {


            String response = "";
            // If the request fails, response stays "" and that is returned. onPostExecute then
            // fails to parse it and reports a connection problem.
            try {
                url = new URL(ActivityJob.apiUrl() + "?get-accounts=all&offset=0&token=" + apiKey);
                connection = (HttpURLConnection) url.openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder responseStrBuilder = new StringBuilder();
                int inputStr;
                // Reads one char at a time until read() returns -1 at the end of the stream.
                while ((inputStr = reader.read()) >= 0)
                    responseStrBuilder.append((char) inputStr);
                response = responseStrBuilder.toString();
                Log.d("response1","SendData: " + response);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // connection is still null if the URL could not be built or opened, so it is only
                // disconnected when it exists.
                if (connection != null) connection.disconnect();
            }
            return response;
        }


        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject jsonObjS = new JSONObject(s); //Записали в массив Json значения
                //получаем статус выполнения из jsonObjS
                String errorId = jsonObjS.getString("error");

                switch (errorId) {
                    case "0":

                        // Only this branch and the JSON failure path hide pBar; the other codes
                        // leave it as it is.
                        pBar.setVisibility(View.GONE);
                        //Возврат аккаунтов
                        JSONArray ar = jsonObjS.getJSONArray("response");
                        //Вытаскиваем все страницы в цикле
                        for (int i = 0; i < ar.length(); ++i) {
                            // Missing keys fall back to 0 or "" through opt*, so a partial record
                            // still gives a row.
                            JSONObject mJsonObjectProperty = ar.getJSONObject(i);

                            classItem.id = mJsonObjectProperty.optInt("id"); //Получили id аккаунта и сохранили
                            classItem.soc_name = mJsonObjectProperty.optString("soc");
                            classItem.short_url = mJsonObjectProperty.optString("short_url");
                            classItem.name = mJsonObjectProperty.optString("name");
                            classItem.url = mJsonObjectProperty.optString("url");

                            //Запись полученного на устройство в спец. ячейки
                            sPref = getSharedPreferences("SaveId", MODE_PRIVATE);
                            editor = sPref.edit();
                            editor.putString("id", Integer.toString(classItem.id));
                            editor.apply();
                            editor.commit();

                            // The adapter wraps arrayList itself, so the rows added below are the
                            // ones listView shows.
                            adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.list_item, arrayList);
                                listView.setAdapter(adapter);

                            //Проходим по массиву и записываем и выбираем id, соц. имя аккаунта и его логин(сохраняем в ArrayList)
                            if (classItem.soc_name.equals("vk")){
                                String soc = "ВКонтакте | id: "+ classItem.id + " | " + classItem.name;
                                // optString returns the text "null" for a JSON null name, so id 7
                                // with no name shows as "ВКонтакте | id: 7 | Без имени".
                                if (classItem.name.equals("null")) {
                                    soc = "ВКонтакте | id: "+ classItem.id + " | Без имени";
                                }
                                arrayList.add(soc);
                                Log.d("response1", "ВК: " + soc);
                            }
                            if (classItem.soc_name.equals("inst")){
                                String soc = "Instagram | id: "+ classItem.id + " | "+ classItem.name;
                                if (classItem.name.equals("null")) {
                                    soc = "Instagram | id: "+ classItem.id + " | Без имени";
                                }
                                arrayList.add(soc);
                                Log.d("response1", "Instagram: " + soc);
                            }
                            if (classItem.soc_name.equals("tiktok")){
                                String soc = "TikTok | id: "+ classItem.id + " | " + classItem.name;
                                if (classItem.name.equals("null")) {
                                    soc = "TikTok | id: "+ classItem.id + " | Без имени";
                                }
                                arrayList.add(soc);
                                Log.d("response1", "TikTok: " + soc);
                            }
                        }

                        // The count is taken after the loop, so it only includes rows for the
                        // three known networks.
                        if (arrayList.size() < 1) {
                            Toast.makeText(getApplicationContext(), "Список пуст! Добавьте аккаунт", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(getApplicationContext(), "Найдено аккаунтов: " + arrayList.size(), Toast.LENGTH_LONG).show();
                        break;

                    // Each known error code maps to its own string resource. A code that is not
                    // listed falls through with no message.
                    case "900":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error900), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error900) + ":" + errorId);
                        break;
                    case "901":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error901), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error901) + ":" + errorId);
                        break;
                    case "1001":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1001), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1001) + ":" + errorId);
                        break;
                    case "1002":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1002), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1002) + ":" + errorId);
                        break;
                    case "1003":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1003), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1003) + ":" + errorId);
                        break;
                    case "1004":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1004), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1004) + ":" + errorId);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                pBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }

            Log.d("response1", "GoodActonPostExecute");

            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {

            pBar.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }
    }


    /**
     * Unlinks the account whose id onItemClick stored under "id" in the "SaveId" preferences, that
     * of the tapped row, then reloads the list on success.
     */
    public class DeleteAccounts extends AsyncTask<String, Integer, String> {

        URL url = null;
        HttpURLConnection connection;
        SharedPreferences sPref;

        @Override
        protected String doInBackground(String... strings) {
            String response = "";

            //id сохраняется в спец ячейке
            sPref = getSharedPreferences("SaveId", MODE_PRIVATE);
            // onItemClick has stored the tapped row's id here before this task starts.
            String id = sPref.getString("id", "");

            try {
                // With no stored id the default "" is sent as an empty untie value.
                url = new URL(ActivityJob.apiUrl() + "?untie=" + id + "&token=" + apiKey);
                connection = (HttpURLConnection) url.openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder responseStrBuilder = new StringBuilder();
                int inputStr;
                while ((inputStr = reader.read()) >= 0)
                    responseStrBuilder.append((char) inputStr);
                response = responseStrBuilder.toString();
                Log.d("response1","SendData: " + response);
                // Logs only host and path, so the token in the query string is left out of the
                // log.
                Log.d("response1","SendUrl: " + url.getHost() + url.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }

            return response; //Возвращаем response
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // A failed request gives "", which throws JSONException. It is caught below, where
                // pBar is hidden and the user told.
                JSONObject jsonObjS = new JSONObject(s);
                //получаем статус выполнения из jsonObjS
                String errorId = jsonObjS.getString("error");

                // Hidden as soon as the error code is read, so every listed and unlisted code ends
                // with pBar gone.
                pBar.setVisibility(View.GONE);

                switch (errorId) {
                    case "0":

                        //Достаем Json объект из response
                        JSONObject object = jsonObjS.getJSONObject("response");
                        String status = object.optString("status"); //Здесь хранится полученная инфа
                        Log.d("response1", "AllAct: " + status);

                        // Any other status still counts as a reply with error "0", but nothing is
                        // shown and the list is left as it is.
                        if (status.equals("good")) {

                            Toast.makeText(getApplicationContext(), "Аккаунт отвязан!", Toast.LENGTH_LONG).show();
                            // Cleared before the reload starts so that getAllAccounts, which
                            // appends to arrayList, does not duplicate the old rows.
                            // notifyDataSetChanged then shows the empty list until the new rows
                            // arrive.
                            arrayList.clear();
                            new getAllAccounts().execute();
                            adapter.notifyDataSetChanged();
                        }
                        break;

                    // Unlinking knows more codes than the list load; all of them only toast and
                    // log their string resource.
                    case "900":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error900), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error900) + ":" + errorId);
                        break;
                    case "901":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error901), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error901) + ":" + errorId);
                        break;
                    case "1001":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1001), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1001) + ":" + errorId);
                        break;
                    case "1002":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1002), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1002) + ":" + errorId);
                        break;
                    case "1003":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1003), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1003) + ":" + errorId);
                        break;
                    case "1004":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1004), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1004) + ":" + errorId);
                        break;
                    case "1101":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1101), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1101) + ":" + errorId);
                        break;
                    case "1401":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1401), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1401) + ":" + errorId);
                        break;
                    case "1501":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1501), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1501) + ":" + errorId);
                        break;
                    case "1502":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1502), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1502) + ":" + errorId);
                        break;
                    case "1503":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1503), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1503) + ":" + errorId);
                        break;
                    case "1601":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1601), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1601) + ":" + errorId);
                        break;
                    case "1602":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1602), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1602) + ":" + errorId);
                        break;
                    case "1603":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1603), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1603) + ":" + errorId);
                        break;
                    case "1701":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1701), Toast.LENGTH_LONG).show();
                        Log.d("AllAcc", getResources().getString(R.string.error1701) + ":" + errorId);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                pBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }
            Log.d("response1", "GoodActonPostExecute");
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {

            pBar.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }
    }
}
