/*
 * Main screen shown after a login-success toast: it displays the coin and money balance handed
 * over by the previous screen, refreshes it from the server every 30 seconds and on demand, and
 * hosts an AdMob banner. Buttons open other screens, each passed the API key from the "ApiKey"
 * extra, or open dialogs for adding a VK, Instagram or TikTok account. Adding an account goes
 * through SharedPreferences twice: the typed name is stored in "SaveEdit" under "editSave", an
 * add-account task reads it from there, and on success the returned account and task ids go to
 * "SaveData" before an external link is opened. When the user comes back, onResume finds those ids
 * and runs CheckAccounts, which removes them once the server reports the status "good". Every
 * network call is an AsyncTask that reads the whole reply as text on a background thread and then
 * branches on the JSON "error" field.
 */
package app.ru.ytmonster;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodActivity extends AppCompatActivity {
    /**
     * Holds the two-line balance text; onCreate fills it from the intent extras, and each
     * successful getBalance reply overwrites it.
     */
    TextView balanceText;
    /**
     * Shared by the dialogs and the tasks below and pointed at either the "SaveEdit" or the
     * "SaveData" file; every method reassigns it right before use, so it never has to point at a
     * particular file beforehand.
     */
    SharedPreferences sPref;
    /**
     * Like sPref, reassigned from sPref.edit() in each method just before it is used, so an editor
     * left over from an earlier call is never written again.
     */
    SharedPreferences.Editor editor;
    TextView getAllTextView,getAllTextView2;
    Button updBalance,addAccounts,getNewTask,getAllAccBtn,VipTaskBut;
    AdView adViewTest;
    /**
     * balance and apiKey hold the intent extras read in onCreate and are forwarded unchanged to
     * the screens this activity opens; apiKey is also the token in every request URL below.
     */
    String balance,apiKey,type;
    EditText userInput;
    /**
     * Runs the 30-second balance poll; onDestroy shuts it down.
     */
    ScheduledExecutorService scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good);

        // These lookups bind views from activity_good, so the ids must exist in that layout or the
        // fields stay null.
        balanceText = findViewById(R.id.textBalance);
        updBalance = findViewById(R.id.getBalance);
        addAccounts = findViewById(R.id.addAccounts);
        getNewTask = findViewById(R.id.getNewTask);
        getAllTextView = findViewById(R.id.allAccTV);
        getAllTextView2 = findViewById(R.id.allAccTV1);
        getAllAccBtn = findViewById(R.id.getAllAcc);
        userInput = findViewById(R.id.input_text);
        adViewTest = findViewById(R.id.adView1);
        VipTaskBut = findViewById(R.id.VipTaskBut);
        Toast.makeText(GoodActivity.this, "Вход выполнен успешно", Toast.LENGTH_SHORT).show();

        View promptsView =getLayoutInflater().inflate(R.layout.promt, null);
        userInput = promptsView.findViewById(R.id.input_text);

        Intent intent = getIntent();
         // The extra keys are "balance", "ApiKey" and "money"; a missing extra leaves the field
         // null.
         balance = intent.getStringExtra("balance");
         apiKey = intent.getStringExtra("ApiKey");
        String money = intent.getStringExtra("money");
         // The single | evaluates both tests, and the branch runs when at least one extra is
         // non-null. Only this branch starts the poll and loads the banner; otherwise scheduler
         // stays null, which is why onDestroy checks it.
         if (balance != null | apiKey != null){
             balanceText.setVisibility(View.VISIBLE);
             // Balance and money are joined with a line break exactly as received; string
             // concatenation turns a missing extra into the text "null".
             String niceMoney = balance + "\n" + money;
             balanceText.setText(niceMoney);


             // обновляем баланс каждые 30 секунд
             scheduler = Executors
                     .newSingleThreadScheduledExecutor();

             // Every onCreate that passes the check above starts its own schedule, and onDestroy
             // ends it. The first run fires at once (delay 0) and the rest follow every 30 seconds.
             scheduler.scheduleAtFixedRate
                     (new Runnable() {
                          @Override
                          public void run() {
                              // An AsyncTask instance can be executed only once, so every tick
                              // builds a new getBalance; the call is made from the scheduler's own
                              // thread, not the UI thread.
                              new getBalance().execute();

                          }
                      }, 0, 30, TimeUnit.SECONDS);

             //Admob
             MobileAds.initialize(this, new OnInitializationCompleteListener() {
                 @Override
                 public void onInitializationComplete(InitializationStatus initializationStatus) {
                 }
             });

             AdRequest adRequest = new AdRequest.Builder().build();
             // Requests the first banner for this screen; onPause and onResume pause and resume
             // this same view.
             adViewTest.loadAd(adRequest);
             Log.d("response1","GoodAct запущено!");
         }
         else {
             // With neither extra present, no balance, poll or banner is set up and only this log
             // line marks the case.
             Log.d("response1","ERROR GoodAct");

         }

    }

    /**
     * Opens AllAccounts with the same balance and API key this screen received; the View argument
     * is the clicked view and is not read.
     */
    public void setGetAllAccBtn(View view) {
        Intent intent = new Intent(this,AllAccounts.class);
        intent.putExtra("balance",balance);
        intent.putExtra("ApiKey",apiKey);
        startActivity(intent);

    }
    public void setAddAccounts(View view) {
        // Builds the first dialog of the add-account flow: the positive button leads to VK, the
        // negative to Instagram and the neutral to TikTok, and each opens its own prompt dialog
        // built from the promt layout.
        final AlertDialog.Builder  builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("Какую соцсеть хотите добавить?");


        builder.setPositiveButton("Вконтакте", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // This builder shadows the outer one and is used only for the VK prompt; the outer
                // builder has already been shown by the time this runs.
                final AlertDialog.Builder  builder = new AlertDialog.Builder(view.getContext());
                // The prompt layout is inflated anew for each dialog because a view can have only
                // one parent, so one inflated view cannot be set on two dialogs.
                View promptsView =getLayoutInflater().inflate(R.layout.promt, null);
                final EditText valueKey = promptsView.findViewById(R.id.input_text);
                builder.setMessage("Введите аккаунт ВКонтакте");
                // получаем вид с файла promt.xml, который применим для диалогового окна:

                builder.setView(promptsView);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Сохраняем введённый аккаунт
                        sPref = getSharedPreferences("SaveEdit",MODE_PRIVATE);
                        editor = sPref.edit();
                        String text = valueKey.getText().toString();
                        editor.putString("editSave", text);
                        // apply updates the in-memory values at once and queues the disk write;
                        // the commit after it writes the same values to disk synchronously on the
                        // UI thread before the task is started.
                        editor.apply();
                        editor.commit();
                        // Only a completely empty field is refused; text made of spaces passes and
                        // is sent to the server as typed.
                        if (valueKey.getText().toString().equals("")) {
                            Toast.makeText(view.getContext(), "Пустое значение недопустимо!", Toast.LENGTH_LONG).show();
                        }
                        else {

                            // Starts the VK add-account request; its reply decides whether the
                            // external link is opened.
                            new addAccountsVk().execute();

                        }


                        // Logs the typed account name whether or not it was accepted.
                        Log.d("response1",valueKey.getText().toString());
                    }
                });

                builder.setNegativeButton("Отменить", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // добавляем кнопку
        builder.setNegativeButton("Instagram", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                View promptsView2 =getLayoutInflater().inflate(R.layout.promt, null);
                // valueKey2 is captured by the OK listener below, so it is final and belongs to
                // this prompt's own inflated view.
                final EditText valueKey2 = (EditText) promptsView2.findViewById(R.id.input_text);

                AlertDialog.Builder  builder2 = new AlertDialog.Builder(view.getContext());
                builder2.setMessage("Введите аккаунт Instagram");
                // получаем вид с файла promt.xml, который применим для диалогового окна:

                builder2.setView(promptsView2);
                builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Сохраняем введённый аккаунт
                        sPref = getSharedPreferences("SaveEdit",MODE_PRIVATE);
                        editor = sPref.edit();
                        String text = valueKey2.getText().toString();
                        editor.putString("editSave", text);
                        editor.apply();
                        editor.commit();
                        // An empty Instagram entry shows a toast and sends nothing.
                        if (valueKey2.getText().toString().equals("")) {

                            Toast.makeText(view.getContext(), "Пустое значение недопустимо!", Toast.LENGTH_LONG).show();
                        }
                        else {
                            // Starts the Instagram add-account request with the name just saved.
                            new addAccountsInst().execute();
                        }
                        Log.d("response1",valueKey2.getText().toString());
                    }
                });

                builder2.setNegativeButton("Отменить", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder2.create();
                alert.show();
            }
        });
        // добавляем кнопку
        builder.setNeutralButton("TikTok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                AlertDialog.Builder  builder3 = new AlertDialog.Builder(view.getContext());
                builder3.setMessage("Введите аккаунт TikTok");
                View promptsView3 =getLayoutInflater().inflate(R.layout.promt, null);
                // A fresh prompt view again, separate from the ones the VK and Instagram branches
                // inflate.
                final EditText valueKey3 = (EditText) promptsView3.findViewById(R.id.input_text);
                // получаем вид с файла promt.xml, который применим для диалогового окна:
                builder3.setView(promptsView3);
                builder3.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Сохраняем введённый аккаунт
                        sPref = getSharedPreferences("SaveEdit",MODE_PRIVATE);
                        editor = sPref.edit();
                        String text = valueKey3.getText().toString();
                        editor.putString("editSave", text);
                        editor.apply();
                        editor.commit();
                        // Unlike the VK and Instagram branches, an empty TikTok entry only closes
                        // the dialog, with no toast.
                        if (valueKey3.getText().toString().equals("")) {
                            dialog.dismiss();
                        }
                        else {
                            // Starts the TikTok add-account request with the name saved just
                            // above.
                            new addAccountsTikTok().execute();

                        }

                        Log.d("response1",valueKey3.getText().toString());
                    }
                });

                builder3.setNegativeButton("Отменить", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder3.create();
                alert.show();
            }
        });
        // Shows the three-way choice; nothing is stored or sent until a second-level OK is
        // pressed.
        AlertDialog alert = builder.create();
        alert.show();
}



    /**
     * Manual refresh using the same task as the 30-second poll; a manual and a scheduled request
     * can run at once, and whichever finishes last sets the text.
     */
    public void setUpdBalance(View view) {
       new getBalance().execute();
    }


    /**
     * Opens ActivityJob with the balance and API key this screen received.
     */
    public void getCoinsAct(View view) {
        Intent intent = new Intent(this,ActivityJob.class);
        intent.putExtra("balance",balance);
        intent.putExtra("ApiKey",apiKey);
        startActivity(intent);
    }

    /**
     * Lets the user pick a network and then opens TaskActivity with that network's name in the
     * "task" extra.
     */
    public void setAddTask(View view) {
        AlertDialog.Builder  builder = new AlertDialog.Builder(this);
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so the
        // user must pick one of the three buttons.
        builder.setTitle("Информация")
                .setIcon(R.drawable.outline_info_white_48)
                .setMessage("Выберите соцсеть для добавления")
                .setCancelable(false)
                .setNeutralButton("TikTok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(getApplicationContext(), TaskActivity.class);
                                // TikTok and Instagram also put the "bool" extra as false; the VK
                                // branch below puts no "bool" extra, so for VK that extra is
                                // absent.
                                intent.putExtra("task", "TikTok");
                                intent.putExtra("bool", false);
                                intent.putExtra("ApiKey", apiKey);
                                startActivity(intent);

                            }
                        })
                .setNegativeButton("Instagram",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(getApplicationContext(), TaskActivity.class);
                                intent.putExtra("task", "Instagram");
                                intent.putExtra("bool", false);
                                intent.putExtra("ApiKey", apiKey);
                                startActivity(intent);

                            }
                        })
                .setPositiveButton("ВКонтакте", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), TaskActivity.class);
                        // The "task" value here is the Cyrillic name, as written in this button's
                        // label.
                        intent.putExtra("task", "ВКонтакте");
                        intent.putExtra("ApiKey", apiKey);
                        startActivity(intent);
                    }
                });
        builder.show();
    }

    /**
     * Opens ListTask with only the API key; no balance is forwarded.
     */
    public void MyAllTask(View view) {
        Intent intent = new Intent(this,ListTask.class);
        intent.putExtra("ApiKey", apiKey);
        startActivity(intent);

    }

    /**
     * Opens VipTask with only the API key.
     */
    public void addVipTask(View view) {
        Intent intent = new Intent(this,VipTask.class);

        intent.putExtra("ApiKey", apiKey);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        // The null check covers a layout without the banner view; the ad is paused before the
        // superclass call.
        if (adViewTest != null) {
            adViewTest.pause();
            Log.d("Good@Act","AdViewPause");
        }
        super.onPause();

    }
    @Override
    protected void onDestroy() {
        // shutdownNow cancels the remaining 30-second ticks and interrupts a tick that is still
        // running; scheduler is null when onCreate skipped the poll.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        // Resumes the banner paused in onPause before the rest of the resume work.
        if (adViewTest != null) {
            adViewTest.resume();
            Log.d("Good@Act","ResumeAdView");
        }


        // Ads are initialized again and a new banner request is sent on each resume, so each
        // return to this screen asks for a fresh ad.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("Good@Act","onInitializationCompleteAdView");


            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adViewTest.loadAd(adRequest);
        // Reads the ids the add-account tasks saved; the empty default means no pending check.
        sPref = getSharedPreferences("SaveData",MODE_PRIVATE);
        String id_account = sPref.getString("id_account", "");
        String id_task = sPref.getString("id_task", "");
        // Both keys must be non-empty before a check is sent. They are written only by the success
        // branch of the addAccounts* tasks, and CheckAccounts clears them once the account is
        // linked. Until then every later resume repeats the same check.
        if (id_account.equals("") | id_task.equals("")){
            Log.d("Good@Act","SendData" + id_account + id_task);
        }
        else {
            Log.d("Good@Act","SendDataElse" + id_account + id_task);
            // CheckAccounts reads the ids from preferences again when it runs, so it does not
            // depend on the values read here.
            new CheckAccounts().execute();


        }
        Log.d("Good@Act","onResume");
        super.onResume();
    }
    /**
     * Asks the server whether the account from the last successful add-account request is now
     * linked, and clears the stored ids when the reply status is "good".
     */
    public class CheckAccounts extends AsyncTask<String, Integer, String> {
        URL url = null;
        /**
         * Stays null if building the URL throws, which is why the finally block checks it before
         * disconnecting.
         */
        HttpURLConnection connection;

        @Override
        protected String doInBackground(String... strings) {
            String response= "";
            // Runs on the background thread and reads "SaveData" directly, so the same two keys
            // onResume tested must still be present.
            sPref = getSharedPreferences("SaveData",MODE_PRIVATE);
            String id_account = sPref.getString("id_account", "");
            String id_task = sPref.getString("id_task", "");
            try {



                // The ids and the token go into the query as stored, with no URL encoding.
                // Example: id_account "42" and id_task "7" give
                // "?add-account-check=42&id_task=7&token=" followed by the API key.
                url = new URL(ActivityJob.apiUrl() + "?add-account-check=" + id_account + "&id_task=" + id_task + "&token=" + apiKey);

                connection = (HttpURLConnection) url.openConnection();
                // HttpURLConnection throws an IOException from getInputStream when the server
                // answers with an error status, so such replies end up in the catch below with an
                // empty response.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));

                StringBuilder stringBuilder = new StringBuilder();


                // read returns -1 at end of stream and otherwise a value from 0 to 65535, so the
                // cast to char keeps each UTF-16 unit in order.
                while (true){
                    int cp = reader.read();
                    if(cp<0){
                        break;
                    }
                    stringBuilder.append((char) cp);
                }
                response = stringBuilder.toString();

                Log.d("GoodAct","SendData: " + response);
                Log.d("GoodAct","SendData: " + url.getHost() + url.getPath());



            } catch (IOException e) {
                // After a network failure the response stays "", so onPostExecute's JSON parse
                // throws and is caught there.
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            try {

                // An empty or non-JSON reply throws here; the catch only prints it, so the ids
                // stay stored and the next resume sends the same check.
                JSONObject jsonObjS = new JSONObject(s);
                String error = jsonObjS.getString("error");
                // Only the codes with a case below show a string resource; every other code falls
                // through to the checks after the switch.
                switch (error) {
                    case "0": {
                        JSONObject jsonResponse = jsonObjS.getJSONObject("response");
                        // A status other than "good" is only logged; the ids are kept, so the next
                        // resume checks again.
                        String status = jsonResponse.getString("status");
                        // Reads the stored account id only to name it in the success toast.
                        sPref = getSharedPreferences("SaveData",MODE_PRIVATE);
                        String id_account = sPref.getString("id_account", "");
                        if (status.equals("good")) {
                            Toast.makeText(getApplicationContext(), "Аккаунт " + id_account + " успешно привязан!", Toast.LENGTH_LONG).show();
                            // The account is linked, so later resumes have nothing left to check.
                            getSharedPreferences("SaveData",MODE_PRIVATE).edit().remove("id_account").remove("id_task").apply();

                        }
                        Log.d("GoodAct", status);
                        break;
                    }

                    // Each numbered case shows the string resource named after its code and logs
                    // the same text with the code appended.
                    case "900": {
                        Toast.makeText(getApplicationContext(), R.string.error900, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + error);
                        break;
                    }
                    case "901": {
                        Toast.makeText(getApplicationContext(), R.string.error901, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + error);
                        break;
                    }
                    case "1001": {
                        Toast.makeText(getApplicationContext(), R.string.error1001, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + error);
                        break;
                    }
                    case "1002": {
                        Toast.makeText(getApplicationContext(), R.string.error1002, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + error);
                        break;
                    }
                    case "1003": {
                        Toast.makeText(getApplicationContext(), R.string.error1003, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + error);
                        break;
                    }
                    case "1004": {
                        Toast.makeText(getApplicationContext(), R.string.error1004, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + error);
                        break;
                    }
                    case "1101": {
                        Toast.makeText(getApplicationContext(), R.string.error1101, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + error);
                        break;
                    }

                    case "1401": {
                        Toast.makeText(getApplicationContext(), R.string.error1401, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + error);
                        break;
                    }
                    case "1501": {
                        Toast.makeText(getApplicationContext(), R.string.error1501, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + error);
                        break;
                    }
                    case "1502": {
                        Toast.makeText(getApplicationContext(), R.string.error1502, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + error);
                        break;
                    }
                    case "1503": {
                        Toast.makeText(getApplicationContext(), R.string.error1503, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + error);
                        break;
                    }

                    case "1601": {
                        Toast.makeText(getApplicationContext(), R.string.error1601, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + error);
                        break;
                    }
                    case "1602": {
                        Toast.makeText(getApplicationContext(), R.string.error1602, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + error);
                        break;
                    }
                    case "1603": {
                        Toast.makeText(getApplicationContext(), R.string.error1603, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + error);
                        break;
                    }
                    case "1701": {
                        Toast.makeText(getApplicationContext(), R.string.error1701, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + error);
                        break;
                    }
                }
                // This chain runs for every code, including "0" and the ones already handled
                // above; | evaluates all the comparisons.
                if (error.equals("1102") | error.equals("1103")) {
                    Toast.makeText(getApplicationContext(), R.string.error11021103, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", getResources().getString(R.string.error11021103) + ":" + error);
                }
                else if (error.equals("1509") | error.equals("1609") | error.equals("1809") | error.equals("1909") | error.equals("2009")) {
                    String err = jsonObjS.getString("error_response");
                    Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", err);
                }
                else if (error.equals("1109")) {
                    String err = jsonObjS.getString("error_response");
                    Log.d("GoodAct", err);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("GoodAct","GoodActonPostExecute");

            super.onPostExecute(s);
        }
        @Override
        protected void onPreExecute() {
            // Logged just before doInBackground starts.
            Log.d("GoodAct","GoodActonPreExecute");
            super.onPreExecute();
        }
    }
    /**
     * Fetches the current coin and money totals with the API key and rewrites balanceText; used by
     * the 30-second poll and by the manual refresh button.
     */
    public class getBalance extends AsyncTask<String, Integer, String> {
        URL url = null;
        HttpURLConnection connection;
        @Override
        protected String doInBackground(String... strings) {
            String response= "";
            try {
                // The token is appended without encoding; a null apiKey becomes the text "null" in
                // the URL.
                url = new URL(ActivityJob.apiUrl() + "?balance=get&token=" + apiKey);

                connection = (HttpURLConnection) url.openConnection();
                // As in CheckAccounts, an error status makes getInputStream throw, which leaves
                // the response empty.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));

                StringBuilder stringBuilder = new StringBuilder();


                while (true){
                    int cp = reader.read();
                    if(cp<0){
                        break;
                    }
                    stringBuilder.append((char) cp);
                }
                response = stringBuilder.toString();


                Log.d("response1","SendData: " + response);
                Log.d("response1","SendData: " + url.getHost() + url.getPath());



            } catch (IOException e) {
                // A failed request leaves response as "", so the later JSON parse fails and the
                // screen keeps its old text.
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            try {

                // Parse failures are caught below and only printed, with no toast, unlike the
                // add-account tasks.
                JSONObject jsonObjS = new JSONObject(s);
                String error = jsonObjS.getString("error");
                switch (error) {
                    case "0": {
                        // Example: balance "120" and money "35" give the textCoins string followed
                        // by "120", then a new line with "Денег на счету: 35 руб.".
                        JSONObject jsonObjectResponse = jsonObjS.getJSONObject("response");
                        // This local shadows the balance field, so the field keeps the value from
                        // the intent extra and that value, not the fresh one, is what the buttons
                        // forward.
                        String balance = jsonObjectResponse.getString("balance");
                        String money = jsonObjectResponse.getString("money");
                        String desCr = getString(R.string.textCoins) + balance ;
                        money = "Денег на счету: " + money + " руб.";
                        String niceMoney = desCr + "\n" + money;
                        balanceText.setText(niceMoney);
                        Log.d("response1", balance);
                        break;
                    }
                    // Only these error codes show a message; any other code leaves the text
                    // unchanged with nothing shown.
                    case "900": {
                        Toast.makeText(GoodActivity.this, R.string.error900, Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error900) + ":" + error);
                        break;
                    }
                    case "901": {
                        Toast.makeText(GoodActivity.this, R.string.error901, Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error901) + ":" + error);
                        break;
                    }
                    case "1001": {
                        Toast.makeText(GoodActivity.this, R.string.error1001, Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1001) + ":" + error);
                        break;
                    }
                    case "1002": {
                        Toast.makeText(GoodActivity.this, R.string.error1002, Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1002) + ":" + error);
                        break;
                    }
                    case "1003": {
                        Toast.makeText(GoodActivity.this, R.string.error1003, Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1003) + ":" + error);
                        break;
                    }
                    case "1004": {
                        Toast.makeText(GoodActivity.this, R.string.error1004, Toast.LENGTH_LONG).show();
                        Log.d("response1", getResources().getString(R.string.error1004) + ":" + error);
                        break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("response1","GoodActonPostExecute");

            super.onPostExecute(s);
        }
        @Override
        protected void onPreExecute() {
            // Logged just before the request starts.
            Log.d("response1","GoodActonPreExecute");
            super.onPreExecute();
        }
    }
    /**
     * Sends the VK account name saved by the dialog, stores the returned account and task ids, and
     * opens the returned link so the user can do the task that confirms the account.
     */
    public class addAccountsVk extends AsyncTask<String, Integer, String> {
        URL url = null;
        HttpURLConnection connection;

        @Override
        protected String doInBackground(String... strings) {
            String response= "";
            // Reads the name the OK handler stored under "editSave" just before starting this
            // task.
            sPref = getSharedPreferences("SaveEdit",MODE_PRIVATE);
            String id_account = sPref.getString("editSave", "");
            try {



                // URLEncoder turns spaces into + and escapes reserved characters, so "my page" is
                // sent as "my+page" and "@name" as "%40name"; the token is appended without
                // encoding.
                url = new URL(ActivityJob.apiUrl() + "?add-account=vk&ident=" + URLEncoder.encode(id_account, "UTF-8") + "&token=" + apiKey);

                connection = (HttpURLConnection) url.openConnection();
                // Error statuses throw here and end in the catch with an empty response.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));

                StringBuilder stringBuilder = new StringBuilder();


                while (true){
                    int cp = reader.read();
                    if(cp<0){
                        break;
                    }
                    stringBuilder.append((char) cp);
                }
                response = stringBuilder.toString();

                // Logs the raw reply before any parsing.
                Log.d("GoodAct","SendData: " + response);




            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            try {

                // An empty reply from a failed request throws here and reaches the catch that
                // shows the internet warning.
                JSONObject jsonObjS = new JSONObject(s);
                String error = jsonObjS.getString("error");
                switch (error) {
                    // On success the reply holds id_account, id, url and type inside "response"; a
                    // missing key throws and goes to the catch.
                    case "0": {
                        JSONObject jsonResponse = jsonObjS.getJSONObject("response");
                        String id_account = jsonResponse.getString("id_account");
                        // The server field "id" is stored under "id_task", the key CheckAccounts
                        // sends back as the id_task parameter.
                        String id_task = jsonResponse.getString("id");
                        String url = jsonResponse.getString("url");
                        String who = jsonResponse.getString("type");
                        // The ids must be stored before the link opens, because onResume reads
                        // them when the user returns and then starts CheckAccounts.
                        sPref = getSharedPreferences("SaveData",MODE_PRIVATE);
                        editor = sPref.edit();
                        editor.putString("id_account",id_account);
                        editor.putString("id_task", id_task);
                        editor.apply();
                        editor.commit();
                        // ACTION_VIEW lets the system choose an app for the link; this activity
                        // pauses, and coming back runs onResume and the check.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        // The toast names the task type from the reply and asks the user to come
                        // back after doing it.
                        Toast.makeText(getApplicationContext(),
                                "Выполните задание: " + who + " и вернитесь назад", Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", url);
                        break;
                    }

                    // Each numbered case shows the string resource named after its code and logs
                    // it with the code.
                    case "900": {
                        Toast.makeText(getApplicationContext(), R.string.error900, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + error);
                        break;
                    }
                    case "901": {
                        Toast.makeText(getApplicationContext(), R.string.error901, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + error);
                        break;
                    }
                    case "1001": {
                        Toast.makeText(getApplicationContext(), R.string.error1001, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + error);
                        break;
                    }
                    case "1002": {
                        Toast.makeText(getApplicationContext(), R.string.error1002, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + error);
                        break;
                    }
                    case "1003": {
                        Toast.makeText(getApplicationContext(), R.string.error1003, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + error);
                        break;
                    }
                    case "1004": {
                        Toast.makeText(getApplicationContext(), R.string.error1004, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + error);
                        break;
                    }
                    case "1101": {
                        Toast.makeText(getApplicationContext(), R.string.error1101, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + error);
                        break;
                    }

                    case "1401": {
                        Toast.makeText(getApplicationContext(), R.string.error1401, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + error);
                        break;
                    }
                    case "1501": {
                        Toast.makeText(getApplicationContext(), R.string.error1501, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + error);
                        break;
                    }
                    case "1502": {
                        Toast.makeText(getApplicationContext(), R.string.error1502, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + error);
                        break;
                    }
                    case "1503": {
                        Toast.makeText(getApplicationContext(), R.string.error1503, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + error);
                        break;
                    }

                    case "1601": {
                        Toast.makeText(getApplicationContext(), R.string.error1601, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + error);
                        break;
                    }
                    case "1602": {
                        Toast.makeText(getApplicationContext(), R.string.error1602, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + error);
                        break;
                    }
                    case "1603": {
                        Toast.makeText(getApplicationContext(), R.string.error1603, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + error);
                        break;
                    }
                    case "1701": {
                        Toast.makeText(getApplicationContext(), R.string.error1701, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + error);
                        break;
                    }
                }
                // 1102 and 1103 share one message; this chain is tested after the switch for every
                // code.
                if (error.equals("1102") | error.equals("1103")) {
                    Toast.makeText(getApplicationContext(), R.string.error11021103, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", getResources().getString(R.string.error11021103) + ":" + error);
                }
                else if (error.equals("1109") | error.equals("1509") |  error.equals("1609") |  error.equals("1809") |  error.equals("1909") | error.equals("2009")) {
                    String err = jsonObjS.getString("error_response");
                    Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", err);
                }

            } catch (JSONException e) {
                // Reached for empty, malformed or incomplete replies, including those left empty
                // by a network failure, so the user always sees the internet warning in those
                // cases.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }

            Log.d("GoodAct","GoodActonPostExecute");

            super.onPostExecute(s);
        }
        @Override
        protected void onPreExecute() {
            Log.d("GoodAct","GoodActonPreExecute");
            super.onPreExecute();
        }
    }
    /**
     * Same flow as addAccountsVk but for Instagram: the name is sent with add-account=inst and the
     * same ids and link are stored and opened.
     */
    public class addAccountsInst extends AsyncTask<String, Integer, String> {
        URL url = null;
        HttpURLConnection connection;

        @Override
        protected String doInBackground(String... strings) {
            String response= "";
            // Reads the name the Instagram OK handler saved just before starting this task.
            sPref = getSharedPreferences("SaveEdit",MODE_PRIVATE);
            String id_account = sPref.getString("editSave", "");
            try {

                // The encoded name and unencoded token build the query the same way as in the VK
                // task.
                url = new URL(ActivityJob.apiUrl() + "?add-account=inst&ident=" + URLEncoder.encode(id_account, "UTF-8") + "&token=" + apiKey);

                connection = (HttpURLConnection) url.openConnection();
                // Error statuses throw here and leave the response empty.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));

                StringBuilder stringBuilder = new StringBuilder();


                while (true){
                    int cp = reader.read();
                    if(cp<0){
                        break;
                    }
                    stringBuilder.append((char) cp);
                }
                response = stringBuilder.toString();

                Log.d("GoodAct","SendData: " + response);




            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            try {

                // An empty or non-JSON reply throws here and shows the internet warning from the
                // catch.
                JSONObject jsonObjS = new JSONObject(s);
                String error = jsonObjS.getString("error");
                switch (error) {
                    // Same success fields as the VK task; a missing key throws and is caught.
                    case "0": {
                        JSONObject jsonResponse = jsonObjS.getJSONObject("response");
                        String id_account = jsonResponse.getString("id_account");
                        String id_task = jsonResponse.getString("id");
                        String url = jsonResponse.getString("url");
                        String who = jsonResponse.getString("type");
                        // Saved before the link opens so onResume can start CheckAccounts when the
                        // user returns.
                        sPref = getSharedPreferences("SaveData",MODE_PRIVATE);
                        editor = sPref.edit();
                        editor.putString("id_account",id_account);
                        editor.putString("id_task", id_task);
                        editor.apply();
                        editor.commit();
                        // Hands the returned link to whatever app the system picks for it.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        // This toast names the task type without the request to come back that the
                        // VK toast has.
                        Toast.makeText(getApplicationContext(),
                                "Выполните задание: " + who, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", url);
                        break;
                    }

                    // Each numbered case shows its matching string resource and logs it with the
                    // code.
                    case "900": {
                        Toast.makeText(getApplicationContext(), R.string.error900, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + error);
                        break;
                    }
                    case "901": {
                        Toast.makeText(getApplicationContext(), R.string.error901, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + error);
                        break;
                    }
                    case "1001": {
                        Toast.makeText(getApplicationContext(), R.string.error1001, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + error);
                        break;
                    }
                    case "1002": {
                        Toast.makeText(getApplicationContext(), R.string.error1002, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + error);
                        break;
                    }
                    case "1003": {
                        Toast.makeText(getApplicationContext(), R.string.error1003, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + error);
                        break;
                    }
                    case "1004": {
                        Toast.makeText(getApplicationContext(), R.string.error1004, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + error);
                        break;
                    }
                    case "1101": {
                        Toast.makeText(getApplicationContext(), R.string.error1101, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + error);
                        break;
                    }

                    case "1401": {
                        Toast.makeText(getApplicationContext(), R.string.error1401, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + error);
                        break;
                    }
                    case "1501": {
                        Toast.makeText(getApplicationContext(), R.string.error1501, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + error);
                        break;
                    }
                    case "1502": {
                        Toast.makeText(getApplicationContext(), R.string.error1502, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + error);
                        break;
                    }
                    case "1503": {
                        Toast.makeText(getApplicationContext(), R.string.error1503, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + error);
                        break;
                    }

                    case "1601": {
                        Toast.makeText(getApplicationContext(), R.string.error1601, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + error);
                        break;
                    }
                    case "1602": {
                        Toast.makeText(getApplicationContext(), R.string.error1602, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + error);
                        break;
                    }
                    case "1603": {
                        Toast.makeText(getApplicationContext(), R.string.error1603, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + error);
                        break;
                    }
                    case "1701": {
                        Toast.makeText(getApplicationContext(), R.string.error1701, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + error);
                        break;
                    }
                }
                // Tested after the switch for every code; | evaluates all the comparisons.
                if (error.equals("1102") | error.equals("1103")) {
                    Toast.makeText(getApplicationContext(), R.string.error11021103, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", getResources().getString(R.string.error11021103) + ":" + error);
                }
                else if (error.equals("1109") | error.equals("1509") |  error.equals("1609") |  error.equals("1809") |  error.equals("1909") | error.equals("2009")) {
                    String err = jsonObjS.getString("error_response");
                    Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", err);
                }
            } catch (JSONException e) {
                // Empty or malformed replies end here with the internet warning.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }

            Log.d("GoodAct","GoodActonPostExecute");

            super.onPostExecute(s);
        }
        @Override
        protected void onPreExecute() {
            Log.d("GoodAct","GoodActonPreExecute");
            super.onPreExecute();
        }
    }
    /**
     * Same flow as addAccountsVk but for TikTok: the name is sent with add-account=tiktok and the
     * returned ids and link are handled the same way.
     */
    public class addAccountsTikTok extends AsyncTask<String, Integer, String> {
        URL url = null;
        HttpURLConnection connection;

        @Override
        protected String doInBackground(String... strings) {
            String response= "";
            // Reads the name the TikTok OK handler saved; an empty entry never reaches this task
            // because that handler only dismisses the dialog.
            sPref = getSharedPreferences("SaveEdit",MODE_PRIVATE);
            String id_account = sPref.getString("editSave", "");
            try {

                // The encoded name and unencoded token build the query the same way as in the
                // other add-account tasks.
                url = new URL(ActivityJob.apiUrl() + "?add-account=tiktok&ident=" + URLEncoder.encode(id_account, "UTF-8") + "&token=" + apiKey);

                connection = (HttpURLConnection) url.openConnection();
                // Error statuses throw here and leave the response empty.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));

                StringBuilder stringBuilder = new StringBuilder();


                while (true){
                    int cp = reader.read();
                    if(cp<0){
                        break;
                    }
                    stringBuilder.append((char) cp);
                }
                response = stringBuilder.toString();

                Log.d("GoodAct","SendData: " + response);




            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            try {

                // An empty or non-JSON reply throws here and shows the internet warning from the
                // catch.
                JSONObject jsonObjS = new JSONObject(s);
                String error = jsonObjS.getString("error");
                switch (error) {
                    // Same success fields as the other add-account tasks; a missing key throws and
                    // is caught.
                    case "0": {
                        JSONObject jsonResponse = jsonObjS.getJSONObject("response");
                        String id_account = jsonResponse.getString("id_account");
                        String id_task = jsonResponse.getString("id");
                        String url = jsonResponse.getString("url");
                        String who = jsonResponse.getString("type");
                        // Saved before the link opens so the next onResume finds both ids and runs
                        // CheckAccounts.
                        sPref = getSharedPreferences("SaveData",MODE_PRIVATE);
                        editor = sPref.edit();
                        editor.putString("id_account",id_account);
                        editor.putString("id_task", id_task);
                        editor.apply();
                        editor.commit();
                        // Opens the returned link in the app the system chooses.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        // Like the Instagram toast, this one names only the task type.
                        Toast.makeText(getApplicationContext(),
                                "Выполните задание: " + who, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", url);
                        break;
                    }

                    // Each numbered case shows its matching string resource and logs it with the
                    // code.
                    case "900": {
                        Toast.makeText(getApplicationContext(), R.string.error900, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error900) + ":" + error);
                        break;
                    }
                    case "901": {
                        Toast.makeText(getApplicationContext(), R.string.error901, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error901) + ":" + error);
                        break;
                    }
                    case "1001": {
                        Toast.makeText(getApplicationContext(), R.string.error1001, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1001) + ":" + error);
                        break;
                    }
                    case "1002": {
                        Toast.makeText(getApplicationContext(), R.string.error1002, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1002) + ":" + error);
                        break;
                    }
                    case "1003": {
                        Toast.makeText(getApplicationContext(), R.string.error1003, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1003) + ":" + error);
                        break;
                    }
                    case "1004": {
                        Toast.makeText(getApplicationContext(), R.string.error1004, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1004) + ":" + error);
                        break;
                    }
                    case "1101": {
                        Toast.makeText(getApplicationContext(), R.string.error1101, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1101) + ":" + error);
                        break;
                    }

                    case "1401": {
                        Toast.makeText(getApplicationContext(), R.string.error1401, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1401) + ":" + error);
                        break;
                    }
                    case "1501": {
                        Toast.makeText(getApplicationContext(), R.string.error1501, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1501) + ":" + error);
                        break;
                    }
                    case "1502": {
                        Toast.makeText(getApplicationContext(), R.string.error1502, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1502) + ":" + error);
                        break;
                    }
                    case "1503": {
                        Toast.makeText(getApplicationContext(), R.string.error1503, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1503) + ":" + error);
                        break;
                    }

                    case "1601": {
                        Toast.makeText(getApplicationContext(), R.string.error1601, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1601) + ":" + error);
                        break;
                    }
                    case "1602": {
                        Toast.makeText(getApplicationContext(), R.string.error1602, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1602) + ":" + error);
                        break;
                    }
                    case "1603": {
                        Toast.makeText(getApplicationContext(), R.string.error1603, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1603) + ":" + error);
                        break;
                    }
                    case "1701": {
                        Toast.makeText(getApplicationContext(), R.string.error1701, Toast.LENGTH_LONG).show();
                        Log.d("GoodAct", getResources().getString(R.string.error1701) + ":" + error);
                        break;
                    }
                }
                // Tested after the switch for every code, "0" included; | evaluates all the
                // comparisons.
                if (error.equals("1102") | error.equals("1103")) {
                    Toast.makeText(getApplicationContext(), R.string.error11021103, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", getResources().getString(R.string.error11021103) + ":" + error);
                }
                else if (error.equals("1109") | error.equals("1509") |  error.equals("1609") |  error.equals("1809") |  error.equals("1909") | error.equals("2009")) {
                    String err = jsonObjS.getString("error_response");
                    Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
                    Log.d("GoodAct", err);
                }

            } catch (JSONException e) {
                // Empty, malformed or incomplete replies end here with the internet warning.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Возможно проблема с интернетом!", Toast.LENGTH_LONG).show();
            }

            Log.d("GoodAct","GoodActonPostExecute");

            super.onPostExecute(s);
        }
        @Override
        protected void onPreExecute() {
            // Logged just before the request starts.
            Log.d("GoodAct","GoodActonPreExecute");
            super.onPreExecute();
        }
    }
}
