/*
 * Tests signing in on MainActivity. A good token opens GoodActivity and is kept for the next
 * start, and an unknown token is refused. The get-key button opens the page that gives tokens.
 */
package app.ru.ytmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

    @Test
    public void tokenOpensTheBalanceAndSignsInByItselfOnTheNextStart() throws Exception {
        GoodActivity good = signIn();
        assertEquals(View.VISIBLE, good.findViewById(R.id.textBalance).getVisibility());
        // A new server user starts with 1000 coins and 100.00 in money.
        assertEquals("Монет на счету: 1000\nДенег на счету: 100.00 руб.", text(good, R.id.textBalance));

        MainActivity again = launch();
        assertEquals(good.apiKey, text(again, R.id.EditApiKey));
        assertFalse(again.findViewById(R.id.EditApiKey).isEnabled());
        assertEquals(good.apiKey, open(again, GoodActivity.class).apiKey);
    }

    @Test
    public void unknownTokenShowsItsErrorAndStays() throws Exception {
        MainActivity main = launch();
        // With no saved key, the first launch sends an empty token, which the server answers with
        // 1001; an unknown token gets 1002.
        assertEquals("Ошибка 1001", ShadowToast.getTextOfLatestToast());
        type(main, R.id.EditApiKey, "unknown");
        click(main, R.id.apiKeyButt);
        assertEquals("Ошибка 1002", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void getKeyUnlocksTheFieldAndOpensTheSitePageThatGivesAToken() throws Exception {
        MainActivity main = launch();
        // The field is locked first so that the click can be seen to unlock it.
        main.findViewById(R.id.EditApiKey).setEnabled(false);
        click(main, R.id.apiKeyButt2);
        assertEquals(true, main.findViewById(R.id.EditApiKey).isEnabled());
        WebActivity web = open(main, WebActivity.class);
        String page = shadowOf((WebView) web.findViewById(R.id.webAct)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + server.port() + "/", page);
        // Error 0 shows that the root page makes tokens that work.
        assertEquals(0, call("balance=get&token=" + newToken()).getInt("error"));
    }
}
