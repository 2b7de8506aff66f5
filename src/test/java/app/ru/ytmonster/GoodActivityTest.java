/*
 * Tests GoodActivity, the screen after sign-in. It covers the balance text and refresh button, and
 * a scheduled balance poll that must end when the screen is destroyed. It also covers the ad view
 * and linking an account through the network dialog, the name prompt and a proof link.
 */
package app.ru.ytmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodActivityTest extends AppTestBase {

    @Test
    public void refreshRedrawsTheBalance() throws Exception {
        GoodActivity good = signIn();
        // The order costs 2 × 100 = 200 coins, so the refreshed balance reads 1000 − 200 = 800,
        // while money stays at 100.00.
        call("add-task=vk&href=https://vk.com/wall1_1&count=2&type=like&valh=1&coin=100&token=" + good.apiKey);
        click(good, R.id.getBalance);
        assertEquals("Монет на счету: 800\nДенег на счету: 100.00 руб.", text(good, R.id.textBalance));
    }

    /** Threads of scheduled executors, waiting for their next run or running it. */
    private static Set<Thread> schedulerThreads() {
        // The class-name prefix also matches ScheduledThreadPoolExecutor's nested classes. A
        // worker that sits idle in its delay queue is therefore found, as well as one running a
        // task.
        Set<Thread> threads = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(ScheduledThreadPoolExecutor.class.getName())) threads.add(thread);
            }
        });
        return threads;
    }

    @Test
    public void balancePollEndsWithTheScreen() throws Exception {
        // Threads that existed before sign-in are left out, so only the screen's own scheduler is
        // counted.
        Set<Thread> before = schedulerThreads();
        GoodActivity good = signIn();
        Set<Thread> poll;
        long end = System.currentTimeMillis() + 5000;
        // The thread may start a little after the screen does, so this looks again for up to five
        // seconds.
        do {
            poll = schedulerThreads();
            poll.removeAll(before);
        } while (poll.isEmpty() && System.currentTimeMillis() < end);
        assertEquals(1, poll.size());
        controllers.get(good).pause().stop().destroy();
        Thread thread = poll.iterator().next();
        // The worker ends only once its executor is shut down, and join gives it five seconds to
        // do so.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void screensWithAdsRunTheAdCallsWhenTheyStartPauseAndResume() throws Exception {
        GoodActivity good = signIn();
        // Pausing and resuming runs the screen's ad calls; the test passes if they throw nothing
        // and the view is an AdView.
        controllers.get(good).pause().resume();
        assertTrue(good.findViewById(R.id.adView1) instanceof AdView);
        MainActivity main = launch();
        controllers.get(main).pause().resume();
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
    }

    /** Answers the network question with a button, then the name prompt with a name. */
    private AlertDialog addAccount(GoodActivity good, int network, String name) throws Exception {
        // The dialog's buttons choose the network: positive for VK, negative for Instagram and
        // neutral for TikTok, as the tests below use them.
        click(good, R.id.addAccounts);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(network).performClick();
        flush();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.input_text)).setText(name);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flush();
        return prompt;
    }

    @Test
    public void vkAccountIsLinkedAfterItsProofLink() throws Exception {
        GoodActivity good = signIn();
        addAccount(good, DialogInterface.BUTTON_POSITIVE, "ivan_petrov");
        Intent proof = shadowOf(good).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, proof.getAction());
        // The proof link is the account's own page, which the server builds from the network's
        // site and the typed name.
        assertEquals("https://vk.com/ivan_petrov", proof.getDataString());
        assertEquals("Выполните задание: like и вернитесь назад", ShadowToast.getTextOfLatestToast());

        comeBack(good);
        // get-accounts lists only linked accounts, so this row exists only if the check on return
        // succeeded.
        JSONObject account = call("get-accounts=all&offset=0&token=" + good.apiKey).getJSONArray("response").getJSONObject(0);
        assertEquals("ivan_petrov", account.getString("short_url"));
        assertEquals("Аккаунт " + account.getInt("id") + " успешно привязан!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameIsToastedForVkAndInstagramAndDismissedForTikTok() throws Exception {
        GoodActivity good = signIn();
        addAccount(good, DialogInterface.BUTTON_POSITIVE, "");
        assertEquals("Пустое значение недопустимо!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        addAccount(good, DialogInterface.BUTTON_NEGATIVE, "");
        assertEquals("Пустое значение недопустимо!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // For TikTok an empty name just closes the prompt, with no toast and no link opened.
        assertFalse(addAccount(good, DialogInterface.BUTTON_NEUTRAL, "").isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(good).getNextStartedActivity());
    }
}
