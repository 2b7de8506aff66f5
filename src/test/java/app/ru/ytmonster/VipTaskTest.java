/*
 * Tests VipTask, the list of paid services fetched from the server, and PlatnieZadaniya, the order
 * form that a supported row opens. These orders are paid from money, not from coins.
 */
package app.ru.ytmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VipTaskTest extends AppTestBase {

    private VipTask services(GoodActivity good) throws Exception {
        click(good, R.id.VipTaskBut);
        return open(good, VipTask.class);
    }

    /**
     * Row indexes follow the server's service list: row 0 is service 101, row 1 is 300, row 2 is
     * 700 and row 3 is 999.
     */
    private PlatnieZadaniya orderForm(GoodActivity good, int row) throws Exception {
        VipTask vip = services(good);
        ((ListView) vip.findViewById(R.id.VipList)).performItemClick(null, row, row);
        return open(vip, PlatnieZadaniya.class);
    }

    @Test
    public void supportedServiceIsOrdered() throws Exception {
        GoodActivity good = signIn();
        PlatnieZadaniya form = orderForm(good, 0);
        assertEquals("Лайки ВКонтакте", text(form, R.id.addCashTaskView));
        assertEquals("Количество от 100", ((EditText) form.findViewById(R.id.editTextCount)).getHint().toString());
        type(form, R.id.editTextStr, "https://vk.com/wall1_2");
        type(form, R.id.editTextCount, "100");
        click(form, R.id.SendTaskCashBut);
        // The id is 1 because nothing before the order used the server's id counter; making a
        // token does not use it.
        assertEquals("Задание добавлено c ID: 1", ShadowToast.getTextOfLatestToast());
        // 100 likes at 0.50 each cost 50.00, which leaves 100.00 − 50.00 = 50.00.
        assertEquals("50.00", call("balance=get&token=" + good.apiKey).getJSONObject("response").getString("money"));
    }

    @Test
    public void orderNeedsBothFieldsTheMinimumAndEnoughMoney() throws Exception {
        PlatnieZadaniya form = orderForm(signIn(), 1);
        click(form, R.id.SendTaskCashBut);
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editTextStr, "https://www.instagram.com/someone");
        type(form, R.id.editTextCount, "10");
        click(form, R.id.SendTaskCashBut);
        // The form checks the minimum itself and clears the count, since its text differs from the
        // server's text for this case.
        assertEquals("Минимальное число: 50", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.editTextCount));
        type(form, R.id.editTextCount, "200");
        click(form, R.id.SendTaskCashBut);
        // 200 at 1.00 each is 200.00, more than the 100.00 on the account, and the toast matches
        // the server's refusal text.
        assertEquals("Недостаточно денег на счёте", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerIsToasted() throws Exception {
        GoodActivity good = signIn();
        // With the server stopped, VipTask's list request cannot connect.
        server.stop();
        services(good);
        assertEquals("Возможно проблема с интернетом!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsupportedServiceOnlyToasts() throws Exception {
        VipTask vip = services(signIn());
        ListView list = vip.findViewById(R.id.VipList);
        // A row reads id|name|minimum count.
        assertEquals("999|Комментарии|10", list.getAdapter().getItem(3));
        list.performItemClick(null, 3, 3);
        assertEquals("Разработчик не добавил этот ID\nЖдите скоро добавим", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vip).getNextStartedActivity());
    }
}
