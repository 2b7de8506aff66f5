/*
 * Shows a list of paid services fetched from a remote API and opens an order screen for the chosen
 * one. onCreate reads the API key from the starting intent, builds an adapter over the empty
 * arrayList and starts VipListService. Its doInBackground fetches the JSON text off the UI thread.
 * Its onPostExecute then either fills arrayList with "id|name|min" strings and attaches the
 * adapter, or shows a toast for an error code. onItemClick splits the tapped string back into its
 * fields and, for a listed service id, passes them with the key to PlatnieZadaniya.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipTask extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Token from the "ApiKey" extra, used by both the background request and the next screen; it
     * is null if the starting intent lacks that extra.
     */
    String apiKey;
    /**
     * Backing list of the adapter; each item is an "id|name|min" string built in onPostExecute and
     * split apart again in onItemClick.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    ListView listService;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_task);

        listService = findViewById(R.id.VipList);
        listService.setOnItemClickListener(this);

        // The adapter is not attached here; onPostExecute sets it on the ListView only after the
        // list is filled, so a failed request leaves the list empty.
        adapter = new ArrayAdapter<>(this, R.layout.task_list, arrayList);

        Intent intent = getIntent();
        apiKey = intent.getStringExtra("ApiKey");

        // The inner task reads apiKey from this activity, so the key must be read before execute
        // is called.
        new VipListService().execute();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        String entry = arrayList.get( pos );
        // ArrayAdapter.getItemId returns the position itself, so the check below holds for every
        // row.
        long itemId = adapter.getItemId( pos );

        // split takes a regex, hence the escaped pipe. For example, "200|Views|10" gives id "200",
        // name "Views" and count "10", which is the service minimum from the "min" field; a '|'
        // inside a name would shift the fields.
        String[] separated = entry.split("\\|");
        String Service_id = separated[0];
        String name = separated[1];
        String count = separated[2];



        if(itemId == pos){
            // Only these ids open the order screen; any other id the server returns just gets a
            // toast.
            switch (Service_id){
                case "101":
                case "200":
                case "300":
                case "301":
                case "302":
                case "400":
                case "401":
                case "500":
                case "501":
                case "700":
                case "701":
                case "702":
                case "703":
                case "704":
                case "705":
                    Intent intent = new Intent( this, PlatnieZadaniya.class );
                    intent.putExtra( "service_id", Service_id );
                    intent.putExtra( "name", name);
                    intent.putExtra( "count", count );
                    intent.putExtra( "ApiKey", apiKey );
                    startActivity( intent );
                    Log.d( "GoodAct", "position: " + name);
                    break;
                default:
                    Toast.makeText(getApplicationContext(), "Разработчик не добавил этот ID\nЖдите скоро добавим", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Non-static, so it reads apiKey and arrayList of the enclosing activity; url and connection
     * are kept as fields so the finally block can disconnect whatever was opened.
     */
    public class VipListService extends AsyncTask<String, Integer, String> {
        URL url = null;
        HttpURLConnection connection;

        @Override
        protected String doInBackground(String... strings) {
            String response = "";

            try {
                url = new URL(ActivityJob.apiUrl() + "?paid=get&token="+apiKey);
                connection = (HttpURLConnection) url.openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder stringBuilder = new StringBuilder();

                int cp;
                // read returns -1 at end of stream; each char is appended as-is because the reader
                // has already decoded the bytes as UTF-8.
                while ((cp = reader.read()) >= 0) {
                    stringBuilder.append((char) cp);
                }
                response = stringBuilder.toString();
                Log.d("GoodAct", "SendData: " + response);
                // the query carries the token, so only host and path are logged
                Log.d("GoodAct", "SendUrl: " + url.getHost() + url.getPath());

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // connection stays null if building the URL throws before openConnection, hence
                // the check.
                if (connection != null) connection.disconnect();
            }
            // After an IOException this is still empty; onPostExecute then fails to parse it and
            // tells the user.
            return response;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                // разбираем ответ
                JSONObject jsonObjS = new JSONObject(s);
                // "error" is read as a string and must be present; a missing key throws
                // JSONException and lands in the catch below.
                String error = jsonObjS.getString("error");
                switch (error) {
                    case "0":
                        // Each element needs id, name, price and min; if any is missing, getString
                        // throws, the adapter is never attached and the catch shows its toast.
                        JSONArray response = jsonObjS.getJSONArray("response");

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject cordinate = response.getJSONObject(i);
                            String id = cordinate.getString("id");
                            String name_serv = cordinate.getString("name");
                            String price = cordinate.getString("price");
                            String min_serv = cordinate.getString("min");

                            String all = id + "|" + name_serv + "|" + min_serv;

                            arrayList.add(all);
                            // arrayList is empty before this single request, so index i is the
                            // entry just added.
                            Log.d("GoodAct", "Spisok : " + arrayList.get(i));

                        }
                        // Attaching the adapter only after the loop shows all collected rows at
                        // once.
                        listService.setAdapter( adapter );
                        break;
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
                        Log.d("GoodAct", getResources().getString(R.string.error1101)+":" + error);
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
                // Codes 1102, 1103 and those in the next branch have no case in the switch above,
                // so they are handled here after it; the single | evaluates every equals call but
                // gives the same result as ||.
                if (error.equals("1102") | error.equals("1103")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error11021103), Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", getResources().getString(R.string.error11021103) + ":" + error);
                } else if (error.equals("1109") | error.equals("1509") | error.equals("1609") | error.equals("1809") | error.equals("1909") | error.equals("2009")) {
                    // For these codes the server's own text is shown as-is; if error_response is
                    // absent, getString throws and the catch toast appears instead.
                    String error_response = jsonObjS.getString("error_response");
                    Toast.makeText(getApplicationContext(), error_response, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", error_response);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // This catch covers both an empty response after a network failure and a received
                // response whose JSON lacks an expected key.
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }
            // Logged on every path, whether the parse succeeded or failed.
            Log.d("GoodAct", "GoodActonPostExecute");
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            Log.d("GoodAct", "GoodActonPreExecute");
            super.onPreExecute();
        }

    }

}
