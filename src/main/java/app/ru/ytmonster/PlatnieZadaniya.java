/*
 * Adds a paid task for one service: the starting activity passes the token, service id, display
 * name and minimum count as extras, which onCreate keeps in fields. SendTaskCash, the button
 * handler, checks that both fields are filled and that the count is not below the minimum, then
 * runs SendCashTask with the count and link. The task builds a "paid=add" request from those
 * values and the stored extras, reads the body off the main thread, and its onPostExecute parses
 * the JSON "error" code. Each outcome gives one toast: the task id on success, a string resource
 * for each known code, or the server's own text for some codes.
 */
package app.ru.ytmonster;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PlatnieZadaniya extends AppCompatActivity {

    Button SendTaskCashBut;
    TextView addCashTaskView;
    EditText editTextStr, editTextCount;
    /**
     * Filled from the intent extras in onCreate and read later by SendTaskCash and SendCashTask;
     * count is the minimum allowed, kept as text.
     */
    String count, apiKey, Service_id, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platnie_zadaniya);
        addCashTaskView = findViewById(R.id.addCashTaskView);
        SendTaskCashBut = findViewById(R.id.SendTaskCashBut);
        editTextStr = findViewById(R.id.editTextStr);
        editTextCount = findViewById(R.id.editTextCount);
        Intent intent = getIntent();
        apiKey = intent.getStringExtra("ApiKey");
        Service_id = intent.getStringExtra("service_id");
        name = intent.getStringExtra("name");
        count = intent.getStringExtra("count");
        // For example, with count "100" the hint reads the editTextCount string followed by " от
        // 100".
        editTextCount.setHint(getString(R.string.editTextCount) +" от "+count);

        addCashTaskView.setText(name);
        Log.d("GoodAct", "positionPlatnie: " + name + Service_id + count);
    }

    /**
     * Reads count from editTextCount and link from editTextStr, both as text.
     */
    public void SendTaskCash(View view) {

        String pole1 = editTextCount.getText().toString();
        String pole2 = editTextStr.getText().toString();


        // Either field empty stops here, before any parsing, so parseInt never sees an empty
        // string from the field.
        if ((pole1.equals("")) | (pole2.equals(""))) {
            Toast.makeText(this, "Заполните все поля", Toast.LENGTH_LONG).show();
        } else {

            Log.d("GoodAct", "positionPlatnie");

            // parseInt throws NumberFormatException for an extra that is not an int. The field
            // takes digits only, so a count it cannot parse is past the int range, above any
            // minimum, and the server judges it.
            int countMin = Integer.parseInt(count);
            int countText;
            try {
                countText = Integer.parseInt(pole1);
            } catch (NumberFormatException e) {
                countText = Integer.MAX_VALUE;
            }

            // For example, with count "100" an entry of "50" shows "Минимальное число: 100" and
            // clears the field, while "100" or more is sent.
            if (countText < countMin) {

                Toast.makeText(this, "Минимальное число: " + countMin, Toast.LENGTH_LONG).show();
                editTextCount.setText("");
            } else {

                // The order matters: doInBackground reads the count from strings[0] and the link
                // from strings[1].
                new SendCashTask().execute(pole1, pole2);
            }
        }
    }

    /**
     * Sends the add-task request with the count and link that SendTaskCash checked. It returns
     * the body, or "" after an IOException.
     */
    public class SendCashTask extends AsyncTask<String, Integer, String> {

        HttpURLConnection connection;
        URL url = null;

        @Override
        protected String doInBackground(String... strings) {

            String response = "";
            InputStreamReader inputStreamReader;

            try {

                String pole1 = strings[0];
                String pole2 = strings[1];
                // The link is user input and may contain '&' or '?', so it is encoded as a query value
                url = new URL(ActivityJob.apiUrl() + "?paid=add&service=" + Service_id + "&href=" + URLEncoder.encode(pole2, "UTF-8") + "&count=" + pole1 + "&token=" + apiKey);

                // If new URL or URLEncoder.encode throws, connection stays null and the finally
                // block skips disconnect.
                connection = (HttpURLConnection) url.openConnection();

                // Тут мы открываем инициализацию чтения данных из url
                inputStreamReader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);

                BufferedReader reader = new BufferedReader(inputStreamReader);

                StringBuilder builder = new StringBuilder();

                int h;
                // Reads one char per call until read() returns -1; the BufferedReader does the
                // buffering.
                while ((h = reader.read()) >= 0) { // Читаем и записываем ответ с сервера в переменную StringBuilder builder;
                    builder.append((char) h);
                }

                response = builder.toString(); // Наконец преобразовываем наш StringBuilder ответ в строку переменной response

                Log.d("GoodAct", "SendData: " + response);
                // getPath leaves out the query string, so this line logs only the path and not the
                // token or link.
                Log.d("GoodAct", "SendUrl: " + url.getPath());

            } catch (IOException e) {
                // The response stays "", which onPostExecute turns into the JSONException toast.
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }


            return response;
        }

        @Override
        protected void onPreExecute() {
            Log.d("GoodAct", "GoodActonPreExecute");
            super.onPreExecute();

        }

        /**
         * Runs on the main thread once doInBackground returns, which is why it can show toasts.
         */
        @Override
        protected void onPostExecute(String s) {

            JSONObject jsonObject;
            JSONObject jsonObjResponse;

            String fl;
            String id_addTask;
            String status;
            String error_response;


            try {
                // An empty result or a non-JSON body throws JSONException here, and the catch tells
                // the user.
                jsonObject = new JSONObject(s);
                // A body without an "error" field throws JSONException and ends in the catch.
                fl = jsonObject.getString("error");

                switch (fl) {
                    case "0":
                        // Error "0" only means the request was accepted; "status" decides which of
                        // the two toasts below is shown.
                        jsonObjResponse = jsonObject.getJSONObject("response");
                        status = jsonObjResponse.getString("status");
                        id_addTask = jsonObjResponse.getString("id");
                        // Any status other than "good" falls to the generic toast, and the id read
                        // above is then not shown.
                        if (status.equals("good")) {
                            Toast.makeText(getApplicationContext(), "Задание добавлено c ID: " + id_addTask, Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getApplicationContext(), "Возможно нет интернета!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "900":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error900), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + fl);
                        break;
                    case "901":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error901), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + fl);
                        break;
                    case "1001":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1001), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + fl);
                        break;
                    case "1002":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1002), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + fl);
                        break;
                    case "1003":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1003), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + fl);
                        break;
                    case "1004":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1004), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + fl);
                        break;
                    case "1101":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1101), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + fl);
                        break;
                    case "1401":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1401), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + fl);
                        break;
                    case "1501":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1501), Toast.LENGTH_LONG).show();
                            Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + fl);
                            break;
                    case "1502":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1502), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + fl);
                        break;
                    case "1503":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1503), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + fl);
                        break;
                    case "1601":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1601), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + fl);
                        break;
                    case "1602":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1602), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + fl);
                        break;
                    case "1603":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1603), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + fl);
                        break;
                    case "1701":
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error1701), Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + fl);
                        break;
                    case "3002":
                        Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + fl);
                        break;
                    // Codes not listed fall through silently to the checks below, which cover some
                    // of them.
                    default:

                }
                // The switch has no cases for these codes, so a response still produces at most
                // one message. For the codes ending in 09 the text comes from the server's
                // "error_response". If that field is absent, getString throws into the catch.
                if ((fl.equals("1102")) | (fl.equals("1103"))) {
                    // 1102 and 1103 share one string resource.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error11021103), Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", getResources().getString(R.string.error11021103) + ":" + fl);
                } else if ((fl.equals("1109")) | (fl.equals("1509")) | (fl.equals("1609")) | (fl.equals("1809")) | (fl.equals("1909")) | (fl.equals("2009")) | (fl.equals("3009"))) {

                    error_response = jsonObject.getString("error_response");
                    Toast.makeText(getApplicationContext(), error_response, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", error_response);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Shown for an empty result, a non-JSON body, or a success reply lacking
                // "response", "status" or "id".
                Toast.makeText(getApplicationContext(), "Возможно нет интернета!", Toast.LENGTH_LONG).show();
            }

            // Logged after every outcome, including the catch.
            Log.d("GoodAct", "GoodActonPostExecute");

            super.onPostExecute(s);
        }
    }
}
