/*
 * Tests AllAccounts, which lists the user's linked accounts as text rows. Tapping a row unlinks
 * that row's account, then the screen shows the shorter list and toasts the new count.
 */
package app.ru.ytmonster;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AllAccountsTest extends AppTestBase {

    @Test
    public void tappingARowUnlinksThatRowsAccount() throws Exception {
        GoodActivity good = signIn();
        int first = link(good.apiKey, "vk", "first_page");
        int second = link(good.apiKey, "tiktok", "second_page");
        click(good, R.id.getAllAcc);
        AllAccounts accounts = open(good, AllAccounts.class);
        assertEquals("Найдено аккаунтов: 2", ShadowToast.getTextOfLatestToast());
        ListView list = accounts.findViewById(R.id.listView);
        // Rows follow the order of linking, and an account without a name shows as "Без имени".
        assertEquals("ВКонтакте | id: " + first + " | Без имени", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        // flush waits for the unlink request and for the reload that follows it.
        flush();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("TikTok | id: " + second + " | Без имени", list.getAdapter().getItem(0));
        assertEquals("Найдено аккаунтов: 1", ShadowToast.getTextOfLatestToast());
    }
}
