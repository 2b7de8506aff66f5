/*
 * Tests TaskActivity, the form for ordering a task for coins, which opens from GoodActivity
 * through a network dialog. It covers the form's own checks and the server's coin check, and the
 * task as the server stores it. It also covers how the fields are kept per network after an order
 * until the menu clears them.
 */
package app.ru.ytmonster;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskActivityTest extends AppTestBase {

    /** GoodActivity's order button, then the network's button in its dialog. */
    private TaskActivity taskScreen(GoodActivity good, int network) throws Exception {
        // The dialog's buttons choose the network: positive for VK, negative for Instagram and
        // neutral for TikTok.
        click(good, R.id.addTaskBut);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(network).performClick();
        flush();
        return open(good, TaskActivity.class);
    }

    /**
     * editText1 takes the link, editText2 the count, editText3 the coins per execution and
     * editText4 the per-hour limit, stored as valh.
     */
    private void fill(TaskActivity task, String link, String count, String coin, String perHour) {
        type(task, R.id.editText1, link);
        type(task, R.id.editText2, count);
        type(task, R.id.editText3, coin);
        type(task, R.id.editText4, perHour);
    }

    @Test
    public void vkRepostTaskIsOrdered() throws Exception {
        GoodActivity good = signIn();
        TaskActivity task = taskScreen(good, DialogInterface.BUTTON_POSITIVE);
        assertEquals("ВКонтакте", text(task, R.id.textSocName));
        ((RadioButton) task.findViewById(R.id.radioBut2)).setChecked(true);
        // The radio button checked above, radioBut2, is VK's repost, as the stored type below
        // shows.
        fill(task, "https://vk.com/wall1_2", "3", "100", "10");
        click(task, R.id.butStart1);

        JSONObject mine = call("my-tasks=all&offset=0&token=" + good.apiKey).getJSONArray("response").getJSONObject(0);
        assertEquals("Задание добавлено c ID: " + mine.getInt("id"), ShadowToast.getTextOfLatestToast());
        assertEquals("vk repost wall1_2 3 10", mine.getString("soc") + " " + mine.getString("type") + " "
                + mine.getString("short_url") + " " + mine.getInt("need") + " " + mine.getInt("valh"));
        // The cost is count × coins, so 3 × 100 = 300 and the balance drops from 1000 to 700.
        assertEquals(700, call("balance=get&token=" + good.apiKey).getJSONObject("response").getInt("balance"));
    }

    /**
     * The checks come in this order: a task type, then all fields, then an "@" in a TikTok link,
     * then the server's coin check.
     */
    @Test
    public void orderNeedsATypeAllFieldsAnAtInATikTokLinkAndEnoughCoins() throws Exception {
        TaskActivity task = taskScreen(signIn(), DialogInterface.BUTTON_NEUTRAL);
        click(task, R.id.butStart1);
        assertEquals("Выберите тип задания!", ShadowToast.getTextOfLatestToast());
        ((RadioButton) task.findViewById(R.id.radioBut1)).setChecked(true);
        fill(task, "https://www.tiktok.com/video/1", "5", "", "10");
        click(task, R.id.butStart1);
        assertEquals("Заполните поля!", ShadowToast.getTextOfLatestToast());
        type(task, R.id.editText3, "1000");
        click(task, R.id.butStart1);
        assertEquals("Пример ссылки: https://www.tiktok.com/@username/video/1234567890123456789", ShadowToast.getTextOfLatestToast());
        type(task, R.id.editText1, "https://www.tiktok.com/@username/video/1");
        click(task, R.id.butStart1);
        // 5 × 1000 = 5000 coins is more than the 1000 a new user has, so the server refuses with
        // 1401.
        assertEquals("Ошибка 1401", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldsAreRememberedPerNetworkAndTheMenuClearsThem() throws Exception {
        GoodActivity good = signIn();
        TaskActivity vk = taskScreen(good, DialogInterface.BUTTON_POSITIVE);
        ((RadioButton) vk.findViewById(R.id.radioBut1)).setChecked(true);
        fill(vk, "https://vk.com/wall1_2", "3", "100", "10");
        click(vk, R.id.butStart1);

        TaskActivity again = taskScreen(good, DialogInterface.BUTTON_POSITIVE);
        // The fields are read after a focus request, which is when the saved values are expected
        // to be in place.
        again.findViewById(R.id.editText1).requestFocus();
        assertEquals("https://vk.com/wall1_2 3 100 10", text(again, R.id.editText1) + " " + text(again, R.id.editText2)
                + " " + text(again, R.id.editText3) + " " + text(again, R.id.editText4));
        type(again, R.id.editText1, "https://vk.com/wall1_3");
        again.findViewById(R.id.editText2).requestFocus();
        // A focus change keeps the edited link instead of putting the saved one back.
        assertEquals("https://vk.com/wall1_3", text(again, R.id.editText1));
        TaskActivity instagram = taskScreen(good, DialogInterface.BUTTON_NEGATIVE);
        instagram.findViewById(R.id.editText1).requestFocus();
        // Instagram's fields are kept apart from VK's, so this form is empty.
        assertEquals("", text(instagram, R.id.editText1));

        // Clearing empties the open form and the saved VK values, so a new VK form is empty too.
        again.onOptionsItemSelected(menuItem(again, R.id.clearAll));
        assertEquals("Очистили поля", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(again, R.id.editText1));
        TaskActivity cleared = taskScreen(good, DialogInterface.BUTTON_POSITIVE);
        cleared.findViewById(R.id.editText1).requestFocus();
        assertEquals("", text(cleared, R.id.editText2));
    }
}
