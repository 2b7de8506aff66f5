/*
 * Tests ActivityJob, which is reached from GoodActivity's getNewTask button. There a signed-in
 * user types the id of a linked account and asks for a task on that account's network. The server
 * hands out only other users' tasks, and the screen opens the task's link. Coming back to the
 * screen gets the task checked and paid.
 */
package app.ru.ytmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivityJobTest extends AppTestBase {

    private ActivityJob jobScreen(GoodActivity good) throws Exception {
        click(good, R.id.getNewTask);
        return open(good, ActivityJob.class);
    }

    @Test
    public void anotherUsersTaskIsDoneAndPaidOnReturn() throws Exception {
        // A second user orders both Instagram tasks at 5 × 20 = 100 coins each, so the signed-in
        // user has something to do.
        String owner = newToken();
        call("add-task=inst&href=https://www.instagram.com/p/ABC/&count=5&type=like&valh=10&coin=20&token=" + owner);
        call("add-task=inst&href=https://www.instagram.com/someone/&count=5&type=friend&valh=10&coin=20&token=" + owner);
        GoodActivity good = signIn();
        int account = link(good.apiKey, "inst", "doer");
        ActivityJob job = jobScreen(good);

        type(job, R.id.editInst, String.valueOf(account));
        click(job, R.id.butInst);
        Intent task = shadowOf(job).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, task.getAction());
        // Either task may be handed out, so the expected prompt follows the link that was opened:
        // the post means a like and the profile means a follow.
        String prompt = task.getDataString().endsWith("/p/ABC/") ? "Поставить лайк на запись" : "Подписаться";
        assertEquals(prompt, ShadowToast.getTextOfLatestToast());

        // Coming back runs the check, and the server adds the task's 20 coins to the doer's
        // starting 1000, which gives 1020.
        comeBack(job);
        assertEquals("Задание выполнено! + 20 coin", ShadowToast.getTextOfLatestToast());
        assertEquals(1020, call("balance=get&token=" + good.apiKey).getJSONObject("response").getInt("balance"));
    }

    @Test
    public void anAccountThatIsNotTheUsersShowsItsError() throws Exception {
        ActivityJob job = jobScreen(signIn());
        // No account 999 was ever made, so the server's account lookup fails with 1501.
        type(job, R.id.editVk, "999");
        click(job, R.id.butVk);
        assertEquals("Ошибка 1501", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoMenuShowsTheInstruction() throws Exception {
        ActivityJob job = jobScreen(signIn());
        // menuItem idles the main looper first so that the toolbar's menu exists.
        job.onOptionsItemSelected(menuItem(job, R.id.info_all));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(job.getString(R.string.textInfoall), message.getText().toString());
    }
}
