/*
 * Lets the user create a promotion task for one social network and send it to a remote API.
 * onCreate binds four input fields, a task-type radio group and the network name taken from the
 * launching intent. Choosing a type changes the coin hint, and focusing any field refills empty
 * fields from SharedPreferences kept per network. addTaskVoid checks the form and starts the
 * addTask background job, which saves the inputs under that network's keys, sends a GET request
 * with the values as query parameters, and turns the JSON reply into a toast. The options menu
 * clears both the saved values and the fields.
 */
package app.ru.ytmonster;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends AppCompatActivity implements View.OnFocusChangeListener  {
    /**
     * Network name from the intent's "task" extra. It picks the preference file and keys in
     * onFocusChange and the menu handler, turns on the '@' check in addTaskVoid when it is
     * "TikTok", and is shown in textSocName, which addTask reads back to choose the request.
     */
    public String SocName;
    /**
     * Token from the "ApiKey" extra, appended as the token parameter to every request addTask
     * builds.
     */
    public String apiKey;
    public String balance;
    Button buttonStart1;
    EditText editText1;
    EditText editText2;
    EditText editText3;
    EditText editText4;
    RadioGroup radioGroup1;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    RadioButton radioButton4;
    TextView textSocName;
    /**
     * Shared by onFocusChange, the background task and the menu handler; each reassigns sPref and
     * editor before use, so they hold whichever file was opened last.
     */
    SharedPreferences sPref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        buttonStart1 = findViewById(R.id.butStart1);
        editText1 = findViewById(R.id.editText1);
        editText2 = findViewById(R.id.editText2);
        editText3 = findViewById(R.id.editText3);
        editText4 = findViewById(R.id.editText4);
        // All four fields share this activity as their focus listener, so focusing any one of them
        // refills every empty field at once.
        editText1.setOnFocusChangeListener(this);
        editText2.setOnFocusChangeListener(this);
        editText3.setOnFocusChangeListener(this);
        editText4.setOnFocusChangeListener(this);
        radioGroup1 = findViewById(R.id.radioOne);
        textSocName = findViewById(R.id.textSocName);
        radioButton1 = findViewById(R.id.radioBut1);
        radioButton2 = findViewById(R.id.radioBut2);
        radioButton3 = findViewById(R.id.radioBut3);
        radioButton4 = findViewById(R.id.radioBut4);

        Intent intent = getIntent();
        SocName = intent.getStringExtra("task");
        apiKey = intent.getStringExtra("ApiKey");
        // Defaults to true, so when the caller sends no "bool" extra all four task types stay
        // selectable.
        boolean radioButOff = intent.getBooleanExtra("bool", true);
        textSocName.setText(SocName);

        // When the caller passes false, the repost and group types cannot be picked.
        radioButton2.setEnabled(radioButOff);
        radioButton4.setEnabled(radioButOff);

        // Registered only after every view is bound, since the listener writes to editText3.
        ClickRadioButton();
    }

    /**
     * Only the coin field's hint changes here; the checked id is not stored, so addTaskVoid and
     * addTask query the radio buttons again themselves.
     */
    public void ClickRadioButton(){
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            if(checkedId == R.id.radioBut1) {
                editText3.setHint("Лайки от 400 до 1000 coin");

            }
            if(checkedId == R.id.radioBut2) {
                editText3.setHint("Репосты от 500 до 1000 coin");
            }
            if(checkedId == R.id.radioBut3) {
                editText3.setHint("Друзья от 600 до 1000 coin");
            }

            if(checkedId == R.id.radioBut4) {
                editText3.setHint("Группы от 700 до 1000 coin");
            }
            }
        });
    }
    /**
     * Takes a View, the shape an onClick handler needs. The checks run in order: a type is chosen,
     * no field is empty, and for TikTok the link contains '@'. Only when all pass is one addTask
     * started; otherwise a toast names what is wrong.
     */
    public void addTaskVoid(View view){

        String url_href;
        String valH;
        String coin;
        String count;
        // These locals only feed the emptiness check, which needs all four fields filled, so which
        // field lands in valH or count makes no difference to the result.
        url_href = editText1.getText().toString();
        valH = editText2.getText().toString();
        coin = editText3.getText().toString();
        count = editText4.getText().toString();

        // The non-short-circuit | evaluates every isChecked call, but since those calls have no
        // side effects the result equals that of ||.
        if (radioButton1.isChecked() | radioButton2.isChecked() | radioButton3.isChecked() | radioButton4.isChecked()) {

            boolean bool1 = url_href.equals("") | valH.equals("") | coin.equals("");

            if(count.equals("")| bool1){
                Toast.makeText(this, "Заполните поля!", Toast.LENGTH_LONG).show();
            }

            else if(SocName.equals("TikTok")){

                Pattern pattern =
                        Pattern.compile("(@)");

                Matcher matcher =
                        pattern.matcher(editText1.getText().toString());

                if (matcher.find()) {

                    // Each accepted tap builds a new addTask, since an AsyncTask instance can be
                    // executed only once.
                    new addTask().execute();
                }

                else{
                    Toast.makeText(this, "Пример ссылки: https://www.tiktok.com/@username/video/1234567890123456789", Toast.LENGTH_LONG).show();
                }

            }

            else{
                new addTask().execute();
            }

        }
        else{
            Toast.makeText(this, "Выберите тип задания!", Toast.LENGTH_LONG).show();
        }
    }

    // Fills the empty fields with the values saved for the current network, keeping typed text
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Empty defaults mean that for a network name matching none of the three branches every
        // field keeps what it holds.
        String url_href = "";
        String valH = "";
        String coin = "";
        String count = "";

        // The three names differ, so at most one of these independent branches loads values.
        if(SocName.equals("ВКонтакте")){
            sPref = getSharedPreferences("SaveDataVk", MODE_PRIVATE);
            url_href = sPref.getString("Vk1","");
            valH = sPref.getString("Vk2","");
            coin = sPref.getString("Vk3","");
            count = sPref.getString("Vk4","");
            Log.d("Good@Act","Поля: "+url_href+"|"+valH+"|"+coin+"|"+count);
        }

        if(SocName.equals("Instagram")){
            sPref = getSharedPreferences("SaveDataInst", MODE_PRIVATE);
            url_href = sPref.getString("Inst1","");
            valH = sPref.getString("Inst2","");
            coin = sPref.getString("Inst3","");
            count = sPref.getString("Inst4","");
            Log.d("Good@Act","Поля: "+url_href+"|"+valH+"|"+coin+"|"+count);
        }

        if(SocName.equals("TikTok")){
            sPref = getSharedPreferences("SaveDataTik", MODE_PRIVATE);
            url_href = sPref.getString("Tik1","");
            valH = sPref.getString("Tik2","");
            coin = sPref.getString("Tik3","");
            count = sPref.getString("Tik4","");
            Log.d("Good@Act","Поля: "+url_href+"|"+valH+"|"+coin+"|"+count);
        }

        // A field is filled only when the stored value is non-empty and the field itself is empty;
        // otherwise its own text is set back. hasFocus is not checked, so this runs both when a
        // field gains focus and when it loses it.
        if(url_href.equals("") | editText1.length() > 0){
            editText1.setText(editText1.getText().toString());
        }
        else{
            editText1.setText(url_href);
        }
        // Key 4 is written from editText2 in addTask and read into count here, so the value
        // returns to the same field it came from.
        if(count.equals("") | editText2.length() > 0){
            editText2.setText(editText2.getText().toString());
        }
        else{
            editText2.setText(count);
        }
        // Key 3 holds the coin text and goes back to editText3, the field whose hint the radio
        // group sets.
        if(coin.equals("") | editText3.length() > 0){
            editText3.setText(editText3.getText().toString());
        }
        else{
            editText3.setText(coin);
        }
        // Key 2 is written from editText4 in addTask, so it is restored into editText4 here.
        if(valH.equals("") | editText4.length() > 0){
            editText4.setText(editText4.getText().toString());
        }
        else{
            editText4.setText(valH);
        }

    }

    /**
     * Runs the request off the UI thread: onPreExecute shows a wait toast, doInBackground saves
     * the inputs and sends them, and onPostExecute interprets the reply on the UI thread. Being an
     * inner class, it reads the activity's views, apiKey and preference fields directly.
     */
    public class addTask extends AsyncTask<String, Integer, String> {

        /**
         * Stays null when no network and type branch below builds a URL; the finally block checks
         * for that before disconnecting.
         */
        HttpURLConnection connection;
        URL url = null;

        @Override
        protected String doInBackground(String... strings) {

            String response2 = "";
            // The fields are read again at send time, so the request carries what they hold when
            // the job runs.
            String url_href = editText1.getText().toString();
            String count = editText2.getText().toString();
            String coin = editText3.getText().toString();
            String valH = editText4.getText().toString();
            // The network is taken from the label set in onCreate, and its text must equal one of
            // the three names below for a URL to be built.
            String soc = String.valueOf(textSocName.getText());

             try {
                 // Query values are encoded so that '&', '?' or '#' in the input cannot alter the request
                 String hrefParam = URLEncoder.encode(url_href, "UTF-8");
                 String countParam = URLEncoder.encode(count, "UTF-8");
                 String coinParam = URLEncoder.encode(coin, "UTF-8");
                 String valHParam = URLEncoder.encode(valH, "UTF-8");

                 if (soc.equals("ВКонтакте")) {

                     // Inputs are saved before the request is made, so they are kept even when it
                     // fails. Key 2 takes editText4 and key 4 takes editText2, matching the reads
                     // in onFocusChange.
                     sPref = getSharedPreferences("SaveDataVk", MODE_PRIVATE);
                     editor = sPref.edit();
                     editor.putString("Vk1", url_href);
                     editor.putString("Vk2", valH);
                     editor.putString("Vk3", coin);
                     editor.putString("Vk4", count);
                     editor.apply();
                     editor.commit();

                     // The type follows the radio buttons: 1 like, 2 repost, 3 friend, 4 group. A
                     // RadioGroup allows one checked button, so only one branch runs. With the
                     // like type, count 10 and coin 500, the query reads
                     // "?add-task=vk&href=...&count=10&type=like&valh=...&coin=500&token="
                     // followed by apiKey.
                     if (radioButton1.isChecked()) {
                         url = new URL(ActivityJob.apiUrl() + "?add-task=vk" +
                                 "&href=" + hrefParam + "&count=" + countParam + "&type=like" +
                                 "&valh=" + valHParam + "&coin=" + coinParam + "&token=" + apiKey);
                         connection = (HttpURLConnection) url.openConnection();
                         Log.d("GoodAct", "Выполнено добавление заданий ВК (Лайки): " + radioButton1.isChecked());
                     } else if (radioButton2.isChecked()) {
                         url = new URL(ActivityJob.apiUrl() + "?add-task=vk" +
                                 "&href=" + hrefParam + "&count=" + countParam + "&type=repost" +
                                 "&valh=" + valHParam + "&coin=" + coinParam + "&token=" + apiKey);
                         connection = (HttpURLConnection) url.openConnection();
                         Log.d("GoodAct", "Выполнено добавление заданий ВК (Репосты): " + radioButton2.isChecked());
                     } else if (radioButton3.isChecked()) {
                         url = new URL(ActivityJob.apiUrl() + "?add-task=vk" +
                                 "&href=" + hrefParam + "&count=" + countParam + "&type=friend" +
                                 "&valh=" + valHParam + "&coin=" + coinParam + "&token=" + apiKey);
                         connection = (HttpURLConnection) url.openConnection();
                         Log.d("GoodAct", "Выполнено добавление заданий ВК (Друзья): " + radioButton3.isChecked());
                     } else if (radioButton4.isChecked()) {
                         url = new URL(ActivityJob.apiUrl() + "?add-task=vk" +
                                 "&href=" + hrefParam + "&count=" + countParam + "&type=group" +
                                 "&valh=" + valHParam + "&coin=" + coinParam + "&token=" + apiKey);
                         connection = (HttpURLConnection) url.openConnection();
                         Log.d("GoodAct", "Выполнено добавление заданий ВК (Группы): " + radioButton4.isChecked());
                     }
                 }
                 // Instagram uses add-task=inst and builds requests only for the like and friend
                 // types.
                 if (soc.equals("Instagram")) {

                     sPref = getSharedPreferences("SaveDataInst", MODE_PRIVATE);
                     editor = sPref.edit();
                     editor.putString("Inst1", url_href);
                     editor.putString("Inst2", valH);
                     editor.putString("Inst3", coin);
                     editor.putString("Inst4", count);
                     editor.apply();
                     editor.commit();

                     if (radioButton1.isChecked()) {
                         url = new URL(ActivityJob.apiUrl() + "?add-task=inst" +
                                 "&href=" + hrefParam + "&count=" + countParam + "&type=like" +
                                 "&valh=" + valHParam + "&coin=" + coinParam + "&token=" + apiKey);
                         connection = (HttpURLConnection) url.openConnection();
                         Log.d("GoodAct", "Выполнено добавление заданий Инста (Лайки): " + radioButton1.isChecked());
                     } else if (radioButton3.isChecked()) {
                         url = new URL(ActivityJob.apiUrl() + "?add-task=inst" +
                                 "&href=" + hrefParam + "&count=" + countParam + "&type=friend" +
                                 "&valh=" + valHParam + "&coin=" + coinParam + "&token=" + apiKey);
                         connection = (HttpURLConnection) url.openConnection();
                         Log.d("GoodAct", "Выполнено добавление заданий Инста (Друзья): " + radioButton3.isChecked());
                     }
                 }
                 // TikTok uses add-task=tiktok and, like Instagram, builds requests only for the
                 // like and friend types.
                 if (soc.equals("TikTok")) {

                     sPref = getSharedPreferences("SaveDataTik", MODE_PRIVATE);
                     editor = sPref.edit();
                     editor.putString("Tik1", url_href);
                     editor.putString("Tik2", valH);
                     editor.putString("Tik3", coin);
                     editor.putString("Tik4", count);
                     editor.apply();
                     editor.commit();

                     if (radioButton1.isChecked()) {
                         url = new URL(ActivityJob.apiUrl() + "?add-task=tiktok" +
                                 "&href=" + hrefParam + "&count=" + countParam + "&type=like" +
                                 "&valh=" + valHParam + "&coin=" + coinParam + "&token=" + apiKey);
                         connection = (HttpURLConnection) url.openConnection();
                         Log.d("GoodAct", "Выполнено добавление заданий ТикТок (Лайки): " + radioButton1.isChecked());
                     } else if (radioButton3.isChecked()) {
                         url = new URL(ActivityJob.apiUrl() + "?add-task=tiktok" +
                                 "&href=" + hrefParam + "&count=" + countParam + "&type=friend" +
                                 "&valh=" + valHParam + "&coin=" + coinParam + "&token=" + apiKey);
                         connection = (HttpURLConnection) url.openConnection();
                         Log.d("GoodAct", "Выполнено добавление заданий ТикТок (Друзья): " + radioButton3.isChecked());
                     }
                 }

                 // The reply is read as UTF-8 one character at a time until read returns -1. An
                 // HTTP error status makes getInputStream throw IOException, which leaves
                 // response2 empty.
                 BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                 StringBuilder sb = new StringBuilder();
                 int c;

                 while ((c = reader.read()) >= 0) {
                     sb.append((char) c);
                 }

                 response2 = sb.toString();

                 Log.d("GoodAct", "SendData: " + response2);
                 // The query holds the token, so only host and path are logged
                 Log.d("GoodAct", "SendUrl: " + url.getHost() + url.getPath());

             } catch (IOException e) {
                // On a network or URL failure the trace is printed and the empty string is
                // returned.
                e.printStackTrace();
             } finally {
                 // Disconnecting in finally releases the connection after both success and
                 // failure.
                 if (connection != null) connection.disconnect();
             }
            // This string is handed to onPostExecute by AsyncTask.
            return response2;
        }

        /**
         * Runs on the UI thread, so showing toasts here is allowed. The reply must be a JSON
         * object with an "error" key; without it, getString throws and the internet toast is
         * shown.
         */
        protected void onPostExecute(String s) {

            try {
                // A failed request returns an empty string. That cannot be parsed as JSON, so the
                // JSONException below tells the user the task was not added.
                JSONObject jsonObjS = new JSONObject(s);
                // Android's JSONObject.getString turns a number into its string form, so both 0
                // and "0" match the case labels.
                String error = jsonObjS.getString("error");

                // Code "0" is success: the nested response must carry status and id, and only
                // status "good" shows the id. For
                // {"error":"0","response":{"status":"good","id":"42"}} the toast reads "Задание
                // добавлено c ID: 42". A missing key sends control to the catch block.
                switch (error) {
                    case "0":
                        JSONObject response = jsonObjS.getJSONObject("response");
                        String status = response.getString("status");
                        String id_addTask = response.getString("id");
                        if (status.equals("good")) {

                            Toast.makeText(getApplicationContext(), "Задание добавлено c ID: " + id_addTask, Toast.LENGTH_SHORT).show();
                        }
                        break;

                    // Each known code maps to the string resource with the same number, shown as a
                    // long toast and logged together with the code.
                    case "900":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error900), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + error);
                        break;

                    case "901":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error901), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + error);
                        break;

                    case "1001":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1001), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + error);
                        break;

                    case "1002":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1002), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + error);
                        break;

                    case "1003":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1003), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + error);
                        break;

                    case "1004":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1004), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + error);
                        break;

                    case "1101":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1101), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + error);
                        break;

                    case "1401":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1401), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + error);
                        break;

                    case "1501":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1501), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + error);
                        break;

                    case "1502":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1502), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + error);
                        break;

                    case "1503":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1503), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + error);
                        break;

                    case "1601":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1601), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + error);
                        break;

                    case "1602":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1602), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + error);
                        break;

                    case "1603":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1603), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + error);
                        break;

                    case "1701":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1701), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + error);
                        break;
                }

                // Codes not handled by the switch are tested here: 1102 and 1103 share one
                // message, and the six codes ending in 09 show the server's own error_response
                // text. Any other code shows no toast, only the log line after the try.
                if (error.equals("1102") | error.equals("1103")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error11021103), Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", getResources().getString(R.string.error11021103) + ":" + error);
                } else if (error.equals("1109") | error.equals("1509") | error.equals("1609") | error.equals("1809") | error.equals("1909") | error.equals("2009")) {
                    // A missing error_response key also throws JSONException and ends in the
                    // internet toast.
                    String error_response = jsonObjS.getString("error_response");
                    Toast.makeText(getApplicationContext(), error_response, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", error_response);
                }

            }catch(JSONException e){
                e.printStackTrace();
                // Also reached for the empty string returned after a failed request.
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }
            Log.d("GoodAct","GoodActonPostExecute");
           // The log line and the super call run whether or not parsing succeeded.
           super.onPostExecute(s);
        }

        /**
         * Runs on the UI thread before doInBackground starts, so the wait toast appears as soon as
         * the task is executed.
         */
        protected void onPreExecute() {
            Toast.makeText(getApplicationContext(), "Подождите немного...", Toast.LENGTH_SHORT).show();
            Log.d("GoodAct","GoodActonPreExecute");
            super .onPreExecute();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the clearAll item handled below.
        getMenuInflater().inflate(R.menu.clear_all, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Overwrites the current network's four keys with empty strings, which onFocusChange
        // treats as nothing saved, then empties the fields. The other networks' saved values stay
        // as they were.
        if(id == R.id.clearAll){
            if(SocName.equals("ВКонтакте")) {
                sPref = getSharedPreferences("SaveDataVk", MODE_PRIVATE);
                editor = sPref.edit();
                editor.putString("Vk1", "");
                editor.putString("Vk2", "");
                editor.putString("Vk3", "");
                editor.putString("Vk4", "");
                editor.apply();
                editor.commit();
            }
            if(SocName.equals("Instagram")) {
                sPref = getSharedPreferences("SaveDataInst", MODE_PRIVATE);
                editor = sPref.edit();
                editor.putString("Inst1", "");
                editor.putString("Inst2", "");
                editor.putString("Inst3", "");
                editor.putString("Inst4", "");
                editor.apply();
                editor.commit();
            }
            if(SocName.equals("TikTok")) {
                sPref = getSharedPreferences("SaveDataTik", MODE_PRIVATE);
                editor = sPref.edit();
                editor.putString("Tik1", "");
                editor.putString("Tik2", "");
                editor.putString("Tik3", "");
                editor.putString("Tik4", "");
                editor.apply();
                editor.commit();
            }
            // The fields are emptied only after the saved values are blanked, so the focus changes
            // that follow cannot refill them.
            Toast.makeText(this, "Очистили поля", Toast.LENGTH_LONG).show();
            editText1.setText("");
            editText2.setText("");
            editText3.setText("");
            editText4.setText("");
        }

        // Every item, clearAll included, is passed on to the superclass, whose return value is
        // used.
        return super.onOptionsItemSelected(item);
    }
}
