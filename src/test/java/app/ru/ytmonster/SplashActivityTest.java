/*
 * Tests SplashActivity, the launcher screen, which always finishes. With a network it opens
 * MainActivity; without one it toasts and opens nothing.
 */
package app.ru.ytmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void launcherStartOpensMainActivity() throws Exception {
        Activity splash = launcherScreen();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());
        // open fails unless the next screen started is MainActivity.
        open(splash, MainActivity.class);
    }

    @Test
    public void withoutNetworkItToastsAndCloses() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the device is made offline here.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = launcherScreen();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("Нет интернета!", ShadowToast.getTextOfLatestToast());
    }
}
