/*
 * Shows the details of one task that ListTask passes in Intent extras, and lets the user copy the
 * task link from an options menu item. onCreate reads the extras into fields and text views and
 * picks which link to display from the network and task type. onOptionsItemSelected later copies
 * whatever text the link view holds, so what gets copied depends on that earlier choice.
 */
package app.ru.ytmonster;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class InfoTask extends AppCompatActivity {

    String id_Task;
    String type;
    String short_url;
    String vipInHour;
    String need;
    String now;
    String soc;
    TextView textDynamicSoc, textDynamicTaskId, textDynamicTaskType, textDynamicUrl, textDynamicKolVo, textDynamicNeed, textDynamicNow;
    boolean clickable;

    /**
     * Read once when the activity object is built; onOptionsItemSelected uses it to pick the
     * clipboard API.
     */
    int sdk = android.os.Build.VERSION.SDK_INT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_task);

        textDynamicSoc = findViewById(R.id.textDynamicSoc);
        textDynamicTaskId = findViewById(R.id.textDynamicTaskId);
        textDynamicTaskType = findViewById(R.id.textDynamicTaskType);
        textDynamicUrl = findViewById(R.id.textDynamicUrl);
        textDynamicKolVo = findViewById(R.id.textDynamicKolVo);
        textDynamicNeed = findViewById(R.id.textDynamicNeed);
        textDynamicNow = findViewById(R.id.textDynamicNow);

        Intent dataIntent = getIntent();
        soc = dataIntent.getStringExtra("soc");
        id_Task = dataIntent.getStringExtra("id_Task");
        type = dataIntent.getStringExtra("type");
        short_url = dataIntent.getStringExtra("short_url");
        String short_url_p = dataIntent.getStringExtra("short_url_p");
        vipInHour = dataIntent.getStringExtra("vipInHour");
        need = dataIntent.getStringExtra("need");
        now = dataIntent.getStringExtra("now");
        // ListTask sends this extra only for VK and TikTok rows, so an Instagram row gets the
        // default false and its link view is not clickable.
        clickable = dataIntent.getBooleanExtra("clickableText",false);

        if (soc.equals("instagram")) {
            if (type.equals("Друзья")) {
                String str = "https://www.instagram.com/" + short_url;
                textDynamicUrl.setText(str);
                Log.d("GoodAct", "pos: " + type);
            } else textDynamicUrl.setText(short_url_p);
        }
        else textDynamicUrl.setText(short_url);

        textDynamicUrl.setClickable(clickable);
        textDynamicSoc.setText(soc);
        textDynamicTaskId.setText(id_Task);
        textDynamicTaskType.setText(type);
        textDynamicKolVo.setText(vipInHour);
        textDynamicNeed.setText(need);
        textDynamicNow.setText(now);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.update_info_task, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.copy){
            // Devices below Honeycomb lack ClipData, so they use the older text ClipboardManager.
            // Both branches copy the displayed link, not a raw extra.
            if(sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(textDynamicUrl.getText());
                Toast.makeText(this, "Ссылка скопирована в буфер!", Toast.LENGTH_SHORT).show();
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("TAG", textDynamicUrl.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Ссылка скопирована в буфер!", Toast.LENGTH_SHORT).show();
            }
        }
        // After the copy item is handled, the method still returns the superclass result rather
        // than true.
        return super.onOptionsItemSelected(item);
    }
}
