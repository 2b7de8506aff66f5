/*
 * Decides at launch whether to open the main screen: with a working network it starts MainActivity
 * and finishes itself, otherwise it finishes and shows a long toast; no layout is set, so this
 * activity never draws a screen of its own.
 */
package app.ru.ytmonster;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            if (isConnected()) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                Log.d("splash", "Все хорошо!");
            } else {
                finish();
                Toast.makeText(this, "Нет интернета!", Toast.LENGTH_LONG).show();
                Log.d("splash", "Ошибка!");
            }

    }

    public boolean isConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, and the first test
            // turns that into false before the other calls run.
            return nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", String.valueOf(e.getMessage()));
            // A check that throws counts as connected, so the user still reaches MainActivity.
            return true;
        }
    }

}
