/*
 * Lets a user fetch earning tasks for one of three account fields and later ask the server whether
 * the last task was done. Each button starts an AsyncTask that picks a random task kind and calls
 * the API with the typed account id and the token from the launching intent. On success the task
 * opens the returned link with ACTION_VIEW and saves the task id, link, kind and account id to the
 * SaveData preferences. When the screen resumes, it loads those saved values into the check
 * fields, and if any account field holds text, getCheckAcc sends them back as a check-task
 * request. The typed ids are also kept per network in SaveVk, SaveInst and SaveTik and offered
 * again after the next onCreate.
 */
package app.ru.ytmonster;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner AsyncTask classes are non-static, so they read this activity's views and fields and
 * call its methods directly; every network task and the check task share sPref, editor and apiKey
 * through it.
 */
public class ActivityJob extends AppCompatActivity {


    /**
     * One account field per network, plus two check fields that onResume fills from SaveData and
     * that getCheckAcc reads when it builds its request.
     */
    EditText editVk, editInst, editTikTok, editCheck, editCheckId;
    Button buttonVk, buttonInst, buttonTik, buttonCheck;
    /**
     * Reused handle: each use first reassigns it with getSharedPreferences, so it points at
     * whichever of SaveVk, SaveInst, SaveTik or SaveData was opened last; code must reopen it
     * rather than assume which file it holds.
     */
    SharedPreferences sPref;
    /**
     * Shared editor, replaced by sPref.edit() right before each write, so it always belongs to the
     * file just opened.
     */
    SharedPreferences.Editor editor;
    /**
     * Taken from the launching intent's balance extra; in this class it is only tested for null in
     * onCreate.
     */
    public String balance;
    /**
     * Taken from the ApiKey extra and appended unencoded as the token parameter of every request;
     * if the extra is absent it is null, and string concatenation then puts the text null into the
     * URL.
     */
    public String apiKey;
    /**
     * Task kinds for getCoinsVk, appended to on each run of that task; the other two tasks build
     * their own local lists.
     */
    ArrayList<String> type = new ArrayList<>();

    /**
     * The one address of the API that every screen sends its requests to. The "api.url" system
     * property replaces it, so that a run can point the app at another server.
     */
    static String apiUrl() {
        return System.getProperty("api.url", "https://app.ytmonster.ru/api/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set; when the theme supplies no action bar, setupActionBar
        // does nothing and no up arrow appears.
        setupActionBar();
        setContentView(R.layout.activity_job);

        // Views can only be found after setContentView has inflated the layout, or findViewById
        // returns null.
        editVk = findViewById(R.id.editVk);
        editInst = findViewById(R.id.editInst);
        editTikTok = findViewById(R.id.editTikTok);
        editCheck = findViewById(R.id.editCheck);
        editCheckId = findViewById(R.id.editCheckId);

        buttonVk = findViewById(R.id.butVk);
        buttonInst = findViewById(R.id.butInst);
        buttonTik = findViewById(R.id.butTikTok);
        buttonCheck = findViewById(R.id.butCheck);

        Intent intent = getIntent();
        // Both extras are null when the caller did not send them; the screen still opens, and only
        // the check at the end of onCreate reacts.
        balance = intent.getStringExtra("balance");
        apiKey = intent.getStringExtra("ApiKey");

        //автоматический ввод Ид аккаунта из сохранений для ВК
        sPref = getSharedPreferences("SaveVk",MODE_PRIVATE);
        // SaveVk's id_account is written by getCoinsVk on each request it starts, so this is the
        // last id used for that field; the default is used when nothing was saved yet.
        String id_acc = sPref.getString("id_account","");
        // With no saved id no listener is attached, so an id saved later during this activity's
        // life is only offered after the next onCreate.
        if(id_acc.equals("")){
            Log.d("response1","Пустота VK");
        } else {
            // Fires on both gaining and losing focus. An empty field gets the id saved before this
            // onCreate; typed text is kept.
            editVk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (editVk.length() == 0) editVk.setText(id_acc);
                }
            });
        }

        //автоматический ввод Ид аккаунта из сохранений для Интс
        sPref = getSharedPreferences("SaveInst",MODE_PRIVATE);
        // Same pattern for SaveInst, which getCoinsInst writes before it reads the server's
        // answer.
        String id_accInst = sPref.getString("id_account","");
        if(id_accInst.equals("")){
            Log.d("response1","Пустота Inst");
        } else {
            // Fills the field with the saved id on each focus change while it is empty, like the
            // listener for the first field.
            editInst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (editInst.length() == 0) editInst.setText(id_accInst);
                }
            });
        }

        //автоматический ввод Ид аккаунта из сохранений для Тик Ток
        sPref = getSharedPreferences("SaveTik",MODE_PRIVATE);
        // SaveTik is written by getCoinsTik, in the same way as the other two stores.
        String id_accTik = sPref.getString("id_account","");
        if(id_accTik.equals("")){
            Log.d("response1","Пустота Tik");
        } else {
            editTikTok.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (editTikTok.length() == 0) editTikTok.setText(id_accTik);
                }
            });

        }

        // The non-short-circuit | still gives an ordinary or: the toast shows only when both
        // extras are null. Example: balance present and apiKey null logs the started message and
        // shows no toast.
        if (balance != null | apiKey != null) {
            Log.d("response1", "AllAcc запущено!");
        } else {
            Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            Log.d("response1", "ERROR");
        }
    }
    
    private void setupActionBar() {
        // Null when the activity's theme has no action bar, hence the test.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Clicks on the up arrow reach onOptionsItemSelected as the home item, where they fall
            // through to super.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //загрузка сохранённых данных для проверки выполненного задания
        sPref = getSharedPreferences("SaveData",MODE_PRIVATE);
        // SaveData holds the last task that any of the three coin tasks received successfully;
        // before any task both values are the default.
        String id = sPref.getString("id","");
        String id_acc = sPref.getString("id_account","");
            // Overwrites the check fields on each resume, so whatever was typed into them is
            // replaced by the saved task.
            editCheck.setText(id);
            editCheckId.setText(id_acc);

        // The first non-empty network field starts the one check request for the SaveData values.
        // No check runs while all three fields are empty.
        if (editVk.getText().toString().equals("")){
            Log.d("response1", "Пустота в поле ВК");
        } else {
            // A fresh task object each time, since an AsyncTask instance can be executed only
            // once.
            new getCheckAcc().execute();
        }

        if (editInst.getText().toString().equals("")){
            Log.d("response1", "Пустота в поле Inst");
        } else if (editVk.getText().toString().equals("")) {
            new getCheckAcc().execute();
        }

        if (editTikTok.getText().toString().equals("")){
            Log.d("response1", "Пустота в поле TikTok");
        } else if (editVk.getText().toString().equals("") & editInst.getText().toString().equals("")) {
            new getCheckAcc().execute();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The View parameter gives the public void (View) shape Android needs for a click handler
     * named in a layout; the view itself is not read.
     */
    public void getCoinsVkVoid(View view) {
        new getCoinsVk().execute();
    }

    /**
     * Starts a new getCoinsInst task on each click; the view is not read.
     */
    public void getCoinsInstVoid(View view){
        new getCoinsInst().execute();
    }

    /**
     * Starts a new getCoinsTik task on each click; the view is not read.
     */
    public void getCoinsTikVoid(View view){
        new getCoinsTik().execute();
    }

    /**
     * Sends the saved task id and account id to the server and reports the reward; onResume
     * creates a new instance for each check.
     */
    public class getCheckAcc extends AsyncTask<String,Integer, String> {

        /**
         * Assigned in doInBackground; stays null if building the URL throws first.
         */
        URL url = null;
        /**
         * Read in the finally block; stays null when the failure happens before openConnection,
         * hence the null test there.
         */
        HttpURLConnection connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... check) {

            // Kept empty on failure, which makes the JSON parse in onPostExecute fail.
            String outputString = "";

            try {
                // Only the two check values are URL-encoded; apiKey is appended as is. Example:
                // check id 12 and account id a b give ?check-task=12&id_account=a+b&token=
                // followed by the key.
                url = new URL(apiUrl() + "?check-task="+URLEncoder.encode(editCheck.getText().toString(), "UTF-8")+"&id_account="+URLEncoder.encode(editCheckId.getText().toString(), "UTF-8")+"&token="+apiKey);
                // openConnection does not yet contact the server; the request is sent when
                // getInputStream is called below.
                connection = (HttpURLConnection) url.openConnection();

                // getInputStream throws an IOException for an HTTP error status, which lands in
                // the catch and leaves the result empty.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                int read;
                StringBuilder result = new StringBuilder();
                // Reads one char at a time until read returns -1 at the end of the stream; the
                // cast keeps the value, since read returns a single UTF-16 unit.
                while ((read = reader.read()) >= 0) {
                    result.append((char) read);
                }
                outputString = result.toString();

                Log.d("response1","SendData: "+outputString);
                // getPath leaves out the query, so this log line carries neither the token nor the
                // ids.
                Log.d("response1","SendData: "+url.getHost()+url.getPath());
            } catch (IOException e) {
                // The failure is only printed; the method still returns the empty string.
                e.printStackTrace();
            } finally {
                // Runs after both success and failure, so the connection is released in either
                // case.
                if (connection != null) connection.disconnect();
            }



            return outputString;
        }

        @Override
        protected void onPostExecute(String result) {
            try  {
                // An empty or non-JSON result throws JSONException, caught below; this task then
                // shows no toast at all.
                JSONObject jsonObjS = new JSONObject(result);
                // getString coerces a numeric value to its text, so an error sent as 0 or as "0"
                // both match case "0"; a missing key throws and goes to the catch.
                String error = jsonObjS.getString("error");

                // A code with no case below falls out of the switch silently, with neither toast
                // nor log apart from the final line.
                switch (error){
                    case "0":{
                        JSONObject response = jsonObjS.getJSONObject("response");
                        // Only status good shows a reward; any other status is just logged.
                        String status = response.getString("status");

                        if (status.equals("good")){
                            // coin must be present when status is good, or getString throws and
                            // the reward toast is skipped.
                            String coin = response.getString("coin");
                            Toast.makeText(getApplicationContext(), "Задание выполнено! + " + coin + " coin", Toast.LENGTH_LONG).show();
                        }
                        Log.d("response1","OnPostEx: "+status);
                        break;
                    }

                    case "900":{
                        // Each error case shows and logs the string resource named after its code;
                        // the texts themselves live in the resources.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error900) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + error);
                        break;
                    }
                    case "901":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error901) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + error);
                        break;
                    }

                    case "1001":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1001) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + error);
                        break;
                    }
                    case "1002":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1002) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + error);
                        break;
                    }
                    case "1003":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1003) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + error);
                        break;
                    }
                    case "1004":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1004) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + error);
                        break;
                    }

                    case "1101":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1101) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + error);
                        break;
                    }

                    case "1401":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1401) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + error);
                        break;
                    }

                    case "1501":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1501) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + error);
                        break;
                    }
                    case "1502":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1502) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + error);
                        break;
                    }
                    case "1503":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1503) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + error);
                        break;
                    }

                    case "1601":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1601) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + error);
                        break;
                    }
                    case "1602":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1602) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + error);
                        break;
                    }
                    case "1603":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1603) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + error);
                        break;
                    }

                    case "1701":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1701) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + error);
                        break;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logged after every result, including parse failures.
            Log.d("response1","GoodActonPostExecute");
            super.onPostExecute(result);
        }

    }

    /**
     * Fetches one random task for the first account field, opens its link and records it in
     * SaveData so that the next onResume can check it.
     */
    public class getCoinsVk extends AsyncTask<String, Integer, String> {


        /**
         * Assigned in doInBackground and only used there; onPostExecute declares its own url.
         */
        URL url = null;
        HttpURLConnection connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Returned unchanged if any IOException occurs, which then ends in the connection
            // toast.
            String outputString = "";
            // These appends add to the activity's list on each run; the first four entries keep
            // this order.
            type.add("like");
            type.add("repost");
            type.add("friend");
            type.add("group");
            Random random = new Random();
            // index 0 to 3 picks from the first four entries, which this method adds as like,
            // repost, friend, group. Example: index 2 sends get-task=friend.
            int index = random.nextInt(4);

            try {
                // The task kind and apiKey are appended unencoded; only the typed account id is
                // URL-encoded.
                url = new URL(apiUrl() + "?get-task="+type.get(index)+"&id_account="+URLEncoder.encode(editVk.getText().toString(), "UTF-8")+"&token="+apiKey);
                connection = (HttpURLConnection) url.openConnection();

                // The account id is saved to SaveVk once the connection object exists, before the
                // server answers, so even a request that then fails changes the id offered after
                // the next onCreate.
                sPref = getSharedPreferences("SaveVk", MODE_PRIVATE);
                editor = sPref.edit();
                editor.putString("id_account", editVk.getText().toString());
                editor.apply();
                editor.commit();

                // Same reading and failure rules as in getCheckAcc.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                int read;
                StringBuilder result = new StringBuilder();
                while ((read = reader.read()) >= 0) {
                    result.append((char) read);
                }
                outputString = result.toString();

                Log.d("response1","SendData: "+outputString);
                Log.d("response1","SendData: "+url.getHost()+url.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }



            return outputString;
        }

        @Override
        protected void onPostExecute(String result) {
            try  {
                // Unlike getCheckAcc, a parse failure here shows the connection toast.
                JSONObject jsonObjS = new JSONObject(result);
                String error = jsonObjS.getString("error");

                switch (error){
                    case "0":{
                        JSONObject response = jsonObjS.getJSONObject("response");
                        String id = response.getString("id");
                        // This local url shadows the task's URL field; from here on it is the task
                        // link from the response.
                        String url = response.getString("url");
                        // This local type shadows the activity's list of task kinds and holds the
                        // kind the server returned.
                        String type = response.getString("type");
                        Log.d("response1","OnPostEx: "+id+" | "+url+" | "+type);

                        // Opens the link with whichever app handles ACTION_VIEW for it; when the
                        // user returns, onResume runs and starts the check for the task saved just
                        // below.
                        Intent intentVk = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intentVk);

                        // SaveData keeps one task only; each successful fetch from any of the
                        // three tasks overwrites id, url, type and id_account.
                        sPref = getSharedPreferences("SaveData", MODE_PRIVATE);
                        editor = sPref.edit();
                        editor.putString("id", id);
                        editor.putString("url", url);
                        editor.putString("type", type);

                        // Read from the field here on the UI thread, so it is the text at the time
                        // the response arrives, which onResume later puts into editCheckId.
                        editor.putString("id_account", editVk.getText().toString());
                        editor.apply();
                        editor.commit();



                        // The toast follows the kind the server returned, not the kind requested;
                        // a kind without a case shows no instruction.
                        switch (type){
                            case "like":{
                                Toast.makeText(getApplicationContext(), "Поставить лайк на запись", Toast.LENGTH_LONG).show();
                                break;
                            }
                            case "repost":{
                                Toast.makeText(getApplicationContext(), "Сделать репост", Toast.LENGTH_LONG).show();
                                break;
                            }
                            case "friend":{
                                Toast.makeText(getApplicationContext(), "Добавить в друзья", Toast.LENGTH_LONG).show();
                                break;
                            }
                            case "group":{
                                Toast.makeText(getApplicationContext(), "Вступить в группу", Toast.LENGTH_LONG).show();
                                break;
                            }

                        }

                        // Ends case 0 so none of the error cases run after a successful task.
                        break;
                    }

                    // The error cases match getCheckAcc's set, each showing and logging its own
                    // string resource.
                    case "900":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error900) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + error);
                        break;
                    }
                    case "901":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error901) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + error);
                        break;
                    }

                    case "1001":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1001) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + error);
                        break;
                    }
                    case "1002":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1002) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + error);
                        break;
                    }
                    case "1003":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1003) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + error);
                        break;
                    }
                    case "1004":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1004) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + error);
                        break;
                    }

                    case "1101":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1101) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + error);
                        break;
                    }

                    case "1401":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1401) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + error);
                        break;
                    }

                    case "1501":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1501) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + error);
                        break;
                    }
                    case "1502":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1502) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + error);
                        break;
                    }
                    case "1503":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1503) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + error);
                        break;
                    }

                    case "1601":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1601) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + error);
                        break;
                    }
                    case "1602":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1602) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + error);
                        break;
                    }
                    case "1603":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1603) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + error);
                        break;
                    }

                    case "1701":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1701) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + error);
                        break;
                    }

                }

            } catch (JSONException e) {
                // An empty result from a failed request also lands here, since an empty string is
                // not valid JSON.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }
            Log.d("response1","GoodActonPostExecute");
            super.onPostExecute(result);
        }

    }

    /**
     * Same flow as getCoinsVk for the second account field, with two task kinds and SaveInst as
     * the per-field store.
     */
    public class getCoinsInst extends AsyncTask<String, Integer, String> {


        URL url = null;
        HttpURLConnection connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String outputString = "";
            // A local list rebuilt on each run, so it holds exactly two entries in this order.
            ArrayList<String> type = new ArrayList<>();
            type.add("like");
            type.add("friend");
            Random random = new Random();
            // index is 0 or 1. Example: 1 sends get-task=friend, 0 sends get-task=like.
            int index = random.nextInt(2);

            try {
                // The task kind and apiKey are appended unencoded; only the account id is
                // URL-encoded.
                url = new URL(apiUrl() + "?get-task="+type.get(index)+"&id_account="+URLEncoder.encode(editInst.getText().toString(), "UTF-8")+"&token="+apiKey);
                connection = (HttpURLConnection) url.openConnection();

                // Saved before the answer arrives, as in getCoinsVk, so a failed request still
                // changes SaveInst.
                sPref = getSharedPreferences("SaveInst", MODE_PRIVATE);
                editor = sPref.edit();
                editor.putString("id_account", editInst.getText().toString());
                editor.apply();
                editor.commit();

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                int read;
                StringBuilder result = new StringBuilder();
                while ((read = reader.read()) >= 0) {
                    result.append((char) read);
                }
                outputString = result.toString();

                // Only the body is logged; this task does not log the host and path.
                Log.d("response1","SendData: "+outputString);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
            return outputString;
        }

        @Override
        protected void onPostExecute(String result) {
            try  {
                JSONObject jsonObjS = new JSONObject(result);
                String error = jsonObjS.getString("error");

                switch (error){
                    case "0":{
                        JSONObject response = jsonObjS.getJSONObject("response");
                        String id = response.getString("id");
                        // Shadows the task's URL field; from here it is the task link from the
                        // response.
                        String url = response.getString("url");
                        // Shadows the activity's list of task kinds and holds the kind the server
                        // returned.
                        String type = response.getString("type");
                        Log.d("response1","OnPostEx: "+id+" | "+url+" | "+type);

                        // When the user comes back from the opened link, onResume loads the task
                        // saved below and starts the check.
                        Intent intentInst = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intentInst);

                        // Replaces any task saved by the other two coin tasks, since all three
                        // share SaveData.
                        sPref = getSharedPreferences("SaveData", MODE_PRIVATE);
                        editor = sPref.edit();
                        editor.putString("id", id);
                        editor.putString("url", url);
                        editor.putString("type", type);
                        // This id is what getCheckAcc later sends back through editCheckId.
                        editor.putString("id_account", editInst.getText().toString());
                        editor.apply();
                        editor.commit();

                        // Only like and friend have toasts here, and friend shows a different text
                        // than in getCoinsVk; any other returned kind shows none.
                        switch (type){
                            case "like":{
                                Toast.makeText(getApplicationContext(), "Поставить лайк на запись", Toast.LENGTH_LONG).show();
                                break;
                            }

                            case "friend":{
                                Toast.makeText(getApplicationContext(), "Подписаться", Toast.LENGTH_LONG).show();
                                break;
                            }

                        }

                        break;
                    }

                    // The error cases match the other tasks, each showing and logging its own
                    // string resource.
                    case "900":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error900) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + error);
                        break;
                    }
                    case "901":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error901) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + error);
                        break;
                    }

                    case "1001":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1001) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + error);
                        break;
                    }
                    case "1002":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1002) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + error);
                        break;
                    }
                    case "1003":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1003) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + error);
                        break;
                    }
                    case "1004":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1004) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + error);
                        break;
                    }

                    case "1101":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1101) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + error);
                        break;
                    }

                    case "1401":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1401) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + error);
                        break;
                    }

                    case "1501":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1501) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + error);
                        break;
                    }
                    case "1502":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1502) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + error);
                        break;
                    }
                    case "1503":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1503) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + error);
                        break;
                    }

                    case "1601":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1601) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + error);
                        break;
                    }
                    case "1602":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1602) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + error);
                        break;
                    }
                    case "1603":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1603) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + error);
                        break;
                    }

                    case "1701":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1701) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + error);
                        break;
                    }

                }

            } catch (JSONException e) {
                // Empty results from failed requests land here as well.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }
            Log.d("response1","GoodActonPostExecute");
            super.onPostExecute(result);
        }

    }

    /**
     * Same flow for the third account field, with two task kinds and SaveTik as the per-field
     * store.
     */
    public class getCoinsTik extends AsyncTask<String, Integer, String> {


        URL url = null;
        HttpURLConnection connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... type) {

            String outputString = "";
            // A local list rebuilt on each run, so index 0 or 1 always maps to like or friend.
            final ArrayList<String> types = new ArrayList<>();
            types.add("like");
            types.add("friend");
            Random random = new Random();
            // Example: index 0 sends get-task=like, index 1 sends get-task=friend.
            int index = random.nextInt(2);

            try {
                // The task kind and apiKey are appended unencoded; only the account id is
                // URL-encoded.
                url = new URL(apiUrl() + "?get-task="+types.get(index)+"&id_account="+URLEncoder.encode(editTikTok.getText().toString(), "UTF-8")+"&token="+apiKey);
                connection = (HttpURLConnection) url.openConnection();

                // Saved before the answer arrives, so SaveTik changes even when the request then
                // fails.
                sPref = getSharedPreferences("SaveTik", MODE_PRIVATE);
                editor = sPref.edit();
                editor.putString("id_account", editTikTok.getText().toString());
                editor.apply();
                editor.commit();

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                int read;
                StringBuilder result = new StringBuilder();
                while ((read = reader.read()) >= 0) {
                    result.append((char) read);
                }
                outputString = result.toString();

                Log.d("response1","SendData: "+outputString);
                Log.d("response1","SendData: "+url.getHost()+url.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }



            return outputString;
        }

        @Override
        protected void onPostExecute(String result) {
            try  {
                // An empty or non-JSON result throws here and leads to the connection toast in the
                // catch.
                JSONObject jsonObjS = new JSONObject(result);
                String error = jsonObjS.getString("error");

                switch (error){
                    case "0":{
                        JSONObject response = jsonObjS.getJSONObject("response");
                        String id = response.getString("id");
                        // Shadows the task's URL field; from here it is the task link from the
                        // response.
                        String url = response.getString("url");
                        String type = response.getString("type");
                        Log.d("response1","OnPostEx: "+id+" | "+url+" | "+type);

                        // Returning from the opened link triggers onResume, which checks the task
                        // saved just below.
                        Intent intentTik = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intentTik);

                        sPref = getSharedPreferences("SaveData", MODE_PRIVATE);
                        editor = sPref.edit();
                        editor.putString("id", id);
                        editor.putString("url", url);
                        editor.putString("type", type);
                        // The check fields on the next resume will carry this task id and the
                        // third field's text.
                        editor.putString("id_account", editTikTok.getText().toString());
                        editor.apply();
                        editor.commit();

                        // The instruction follows the returned kind; a kind other than like or
                        // friend shows no toast.
                        switch (type){
                            case "like":{
                                Toast.makeText(getApplicationContext(), "Поставить лайк на запись", Toast.LENGTH_LONG).show();
                                break;
                            }

                            case "friend":{
                                Toast.makeText(getApplicationContext(), "Подписаться", Toast.LENGTH_LONG).show();
                                break;
                            }

                        }

                        break;
                    }

                    // The error cases match the other tasks, each showing and logging its own
                    // string resource.
                    case "900":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error900) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + error);
                        break;
                    }
                    case "901":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error901) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + error);
                        break;
                    }

                    case "1001":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1001) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + error);
                        break;
                    }
                    case "1002":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1002) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + error);
                        break;
                    }
                    case "1003":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1003) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + error);
                        break;
                    }
                    case "1004":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1004) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + error);
                        break;
                    }

                    case "1101":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1101) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + error);
                        break;
                    }

                    case "1401":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1401) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + error);
                        break;
                    }

                    case "1501":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1501) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + error);
                        break;
                    }
                    case "1502":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1502) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + error);
                        break;
                    }
                    case "1503":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1503) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + error);
                        break;
                    }

                    case "1601":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1601) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + error);
                        break;
                    }
                    case "1602":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1602) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + error);
                        break;
                    }
                    case "1603":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1603) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + error);
                        break;
                    }

                    case "1701":{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1701) , Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + error);
                        break;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Empty results from failed requests land here as well.
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }
            Log.d("response1","GoodActonPostExecute");
            super.onPostExecute(result);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu that holds the info item handled below.
        getMenuInflater().inflate(R.menu.menu_info_allacc, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the info item gets its own handling; every item, the up arrow included, still
        // reaches super afterwards.
        if (id == R.id.info_all)  {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityJob.this);
            // setCancelable(false) means only the positive button closes the dialog; back presses
            // and taps outside it do not.
            builder.setTitle("Краткая инструкция")
                    .setIcon(R.drawable.outline_info_white_48)
                    .setMessage(R.string.textInfoall)
                    .setCancelable(false)
                    .setPositiveButton("Понятно",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
            builder.show();
        }
        // Returns super's result for every item, the info item included.
        return super.onOptionsItemSelected(item);
    }
}
