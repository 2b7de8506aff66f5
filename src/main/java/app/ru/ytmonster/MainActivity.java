/*
 * Checks the user's API token against the balance endpoint and opens GoodActivity with the
 * balance, money and token when the server answers with error "0". onCreate reads any token saved
 * in the "SaveApi" preferences, locks the field when one exists, and sends the request
 * automatically if the device is online. The SendData task fetches the body off the main thread,
 * and its onPostExecute parses it and either saves the token and moves on or shows a toast for the
 * error code. onPause reads the same preference to decide whether the key field stays editable, so
 * saveApikey, onCreate and onPause all share the file name "SaveApi" and the key "APIKEY". Banner
 * and interstitial ads are loaded here and paused or resumed with the activity.
 */
package app.ru.ytmonster;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    WebView webView;
    EditText editApiKey;
    Button sendButtonApi, getSendButtonApi;
    /**
     * Fetched again from the "SaveApi" file in onCreate, onPause and saveApikey rather than kept
     * from one lookup.
     */
    SharedPreferences sPref;
    LinearLayout mainLayer;

    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * Set only by saveApikey, which takes a fresh editor on each call.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // requireNonNull throws at once if the theme gives no action bar, and the three calls
        // below rely on that check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        webView = findViewById(R.id.webAct);
        editApiKey = findViewById(R.id.EditApiKey);

        sendButtonApi = findViewById(R.id.apiKeyButt);
        getSendButtonApi = findViewById(R.id.apiKeyButt2);


        //Фиксируем экран активити в ортентации Портрет
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Чтение данных их парметров если не пустые
        sPref = getSharedPreferences("SaveApi", MODE_PRIVATE);
        String sP;
        // With nothing saved, the default is the field's current text, so sP equals "" only when
        // no key is stored and the field also starts empty.
        sP = sPref.getString("APIKEY", editApiKey.getText().toString());

        adView = findViewById(R.id.adView);

        // The same instance is shown again from onPause for as long as no key is saved.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.show();



        // The completion callback is empty, so the banner request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // With no network the toast is the only action and no request is sent. The send button
        // gets its click listener either way, so the key can be sent once the network is back.
        if (!isConnected()) {
            Toast.makeText(this, "Нет интернета!", Toast.LENGTH_LONG).show();
        } else {
            // Both branches send the request; they differ only in whether the field stays editable
            // and whether the get-token button stays on screen.
            if (sP.equals("")) {
                // The request is still sent with the field's current text, which normally means an
                // empty token and an error code from the server.
                getSendButtonApi.setEnabled(true);
                editApiKey.setEnabled(true);
                new SendData().execute();
                Log.d("tagSp", "Пустота");
            } else {
                editApiKey.setText(sP);
                new SendData().execute();
                // GONE removes the button from the layout, not just from view, so with a saved key
                // there is no way back to it from this screen.
                getSendButtonApi.setVisibility(View.GONE);
                editApiKey.setEnabled(false);
                Log.d("tagSp", "Не пустота");
            }
        }

        // A new SendData is made on each click because an AsyncTask instance can be executed only
        // once.
        sendButtonApi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SendData().execute();
            }
        });
    }

    /**
     * The interstitial is shown each time the activity pauses while no key is saved, including the
     * pause caused by starting GoodActivity or WebActivity.
     */
    @Override
    public void onPause() {
        // Only a saved key locks the field; a typed but unsaved one leaves it open.
        sPref = getSharedPreferences("SaveApi", MODE_PRIVATE);
        String sP;
        sP = sPref.getString("APIKEY", "");
        if (sP.equals("")) {
            interstitialAd.show();
            editApiKey.setEnabled(true);

        } else {
            editApiKey.setEnabled(false);
        }

        // Guarded in case the layout has no view with this id and findViewById returned null.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    /**
     * super runs first here, the reverse of onPause, so the banner resumes only after the activity
     * is in the resumed state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Sends the token from editApiKey to the balance endpoint and turns the reply into either
     * GoodActivity or an error toast; the execute() arguments are not used.
     */
    public class SendData extends AsyncTask<String, Integer, String> {

        /**
         * Kept per instance so the finally block can disconnect whatever connection was opened, or
         * skip it when opening failed.
         */
        HttpURLConnection connection;
        URL url = null;

        @Override
        protected void onPreExecute() {
            Log.d("response1", "onPreExecute");
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            InputStreamReader inputStreamReader;
            String response = "";

            try {

                // The token is read from the field when the task runs, so a click sends whatever
                // is typed at that moment.
                url = new URL(ActivityJob.apiUrl() + "?balance=get&token=" + editApiKey.getText().toString());

                connection = (HttpURLConnection) url.openConnection();

                // Тут мы открываем инициализацию чтения данных из url
                inputStreamReader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);

                BufferedReader reader = new BufferedReader(inputStreamReader);

                StringBuilder builder = new StringBuilder();

                int h;
                // read() returns one char at a time and -1 at the end of the stream; the
                // BufferedReader supplies the buffering, so the loop does not hit the socket for
                // each char.
                while ((h = reader.read()) >= 0) { // Читаем и записываем ответ с сервера в переменную StringBuilder builder;
                    builder.append((char) h);
                }

                response = builder.toString(); // Наконец преобразовываем наш StringBuilder ответ в строку переменной response
                Log.d("response1", "SendData: " + response);

            } catch (IOException e) {
                // After an IOException the method returns "", which onPostExecute turns into the
                // JSONException toast.
                e.printStackTrace();
            } finally {
                // connection is still null when new URL threw, so disconnect runs only when a
                // connection exists.
                if (connection != null) connection.disconnect();
            }

            return response;
        }

        /**
         * Runs on the main thread, which is why it can show toasts and start activities.
         */
        @Override
        protected void onPostExecute(String s) {

            JSONObject jsonObject;
            JSONObject jsonObjResponse;
            String fl;

            String money_main;
            String balance_main;


            try {
                // An empty result or a non-JSON body throws JSONException here, and the catch tells
                // the user.
                jsonObject = new JSONObject(s);
                // A body with no "error" field also throws JSONException and ends in the same
                // toast.
                fl = jsonObject.getString("error");

                switch (fl) {
                    case "0":
                        jsonObjResponse = jsonObject.getJSONObject("response");
                        balance_main = jsonObjResponse.getString("balance");
                        money_main = jsonObjResponse.getString("money");
                        // For example, balance "150" and money "12.5" become the textCoins
                        // resource followed by "150", and "Денег на счету: 12.5 руб.".
                        balance_main = getString(R.string.textCoins) + balance_main;
                        money_main = "Денег на счету: " + money_main + " руб.";

                        Log.d("response1", "Все нормально!");

                        Intent intent = new Intent(MainActivity.this, GoodActivity.class);
                        intent.putExtra("balance", balance_main);
                        intent.putExtra("money", money_main);
                        intent.putExtra("ApiKey", editApiKey.getText().toString());

                        // Saving before startActivity matters: starting GoodActivity pauses this
                        // one, and onPause must already find the key to lock the field; apply
                        // updates the in-memory preferences at once.
                        saveApikey();
                        startActivity(intent);
                        break;
                    case "900":
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.error900), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error900) + ":" + fl);
                        break;
                    case "901":
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.error901), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error901) + ":" + fl);
                        break;
                    case "1001":
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.error1001), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1001) + ":" + fl);
                        break;
                    case "1002":
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.error1002), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1002) + ":" + fl);
                        break;
                    case "1003":
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.error1003), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1003) + ":" + fl);
                        break;
                    case "1004":
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.error1004), Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1004) + ":" + fl);
                        break;
                    // Codes without a case get no toast and no log line.
                    default:
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // getApplicationContext is enough for a toast and does not depend on the activity
                // still being on screen.
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }

            Log.d("response1", "onPostExecute");
            super.onPostExecute(s);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starting WebActivity pauses this activity, and onPause disables the field again when a key
     * is already saved, so this unlock lasts only while none is stored.
     */
    public void getTokenKey(View view) {
        editApiKey.setEnabled(true);

        Intent intent = new Intent(this, WebActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        // Replaces the item's action view with the switch_item layout and takes the SwitchCompat
        // from it; the change listener does nothing yet.
        final MenuItem item = menu.findItem(R.id.app_bar_switch1);
        item.setActionView(R.layout.switch_item);
        final SwitchCompat mySwitch = item.getActionView().findViewById(R.id.app_bar_switch);

        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {


            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.exit) {

            finish();
        } else if (id == R.id.sendMail) {

            Log.e("tag", "Отправка письма");
            // ACTION_SENDTO with a bare "mailto:" URI limits the choice to apps that handle email;
            // the address, subject and body come from string resources.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.textEmail)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.textSubject));
            emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.textSend));
            final PackageManager packageManager = getPackageManager();
            // resolveActivity returns null when no app can take the intent, and then startActivity
            // would throw ActivityNotFoundException, so the toast is shown instead.
            if (emailIntent.resolveActivity(packageManager) != null) {
                startActivity(emailIntent);
            } else {
                Toast.makeText(this, " Нечем открыть. Установите приложение для отправки писем ", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.editKeyItem) {
            // Like getTokenKey, this unlock holds only until the next onPause when a key is saved.
            editApiKey.setEnabled(true);

        }
        else if (id == R.id.app_bar_switch) {

            Log.e("tag", "Отправка письма");

        }
        // Every branch ends here, so handled items are passed on to super too.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts the device as online only when an active network exists, is available and is
     * connected.
     */
    public boolean isConnected() {
        boolean connected;

        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                    .getSystemService(CONNECTIVITY_SERVICE);

            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                connected = false;
            } else {
                connected = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", String.valueOf(e.getMessage()));
            // Any exception, such as a null ConnectivityManager, counts as connected, so the
            // request is still tried and a failure shows up later as the JSON toast.
            connected = true;
        }

        return connected;
    }

    /**
     * Stores the field's current text under "APIKEY", the key that onCreate and onPause read; an
     * empty field stores "" and leaves the app in the no-key state.
     */
    void saveApikey() {

        sPref = getSharedPreferences("SaveApi", MODE_PRIVATE);
        editor = sPref.edit();
        editor.putString("APIKEY", editApiKey.getText().toString());
        editor.apply();
        editor.commit();
    }
}
