/*
 * Builds the page address from ActivityJob.apiUrl(), keeping only its scheme and authority, and
 * loads it into the single WebView of activity_web; nothing else happens on this screen.
 */
package app.ru.ytmonster;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the root page of the API's site, where the user gets a token to type into MainActivity.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        WebView webView = findViewById(R.id.webAct);
        Uri api = Uri.parse(ActivityJob.apiUrl());
        webView.loadUrl(api.getScheme() + "://" + api.getEncodedAuthority() + "/");
    }
}
