/*
 * Tests MainActivity's menu items for writing a letter, unlocking the key field and exiting.
 */
package app.ru.ytmonster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainMenuTest extends AppTestBase {

    @Test
    public void menuWritesALetterEditsTheKeyAndExits() throws Exception {
        // Signing in first saves the key, so the relaunched screen has its field locked and signs
        // in by itself.
        signIn();
        MainActivity main = launch();
        // Drops the intent of that automatic sign-in, so the next intent taken is the letter.
        shadowOf(main).clearNextStartedActivities();

        // With no app for mailto letters, the screen only toasts; the next steps register such an
        // app with the package manager.
        main.onOptionsItemSelected(menuItem(main, R.id.sendMail));
        assertEquals(" Нечем открыть. Установите приложение для отправки писем ", ShadowToast.getTextOfLatestToast());
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, filter);
        main.onOptionsItemSelected(menuItem(main, R.id.sendMail));
        Intent letter = shadowOf(main).getNextStartedActivity();
        // The address goes in EXTRA_EMAIL, and the mailto data stays bare.
        assertEquals("mailto:", letter.getDataString());
        assertArrayEquals(new String[]{main.getString(R.string.textEmail)}, letter.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.textSubject), letter.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.textSend), letter.getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(main.findViewById(R.id.EditApiKey).isEnabled());
        // The key field is locked after the automatic sign-in, and this menu item unlocks it.
        main.onOptionsItemSelected(menuItem(main, R.id.editKeyItem));
        assertTrue(main.findViewById(R.id.EditApiKey).isEnabled());

        main.onOptionsItemSelected(menuItem(main, R.id.exit));
        assertTrue(main.isFinishing());
    }
}
