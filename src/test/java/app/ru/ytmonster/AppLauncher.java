/*
 * Drives the app from its launcher screen through every screen that asks for the next one. It then
 * prints the last screen's class, title, visible texts and latest toast to standard output.
 */
package app.ru.ytmonster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, where Robolectric is its host: starts the stand-in API server, does the
 * Android launcher's part (starts the launcher screen, then each screen that the one before asked
 * for) and prints what the screen it reaches shows. Run it with mvn test -Dtest=AppLauncher.
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void startApp() throws Exception {
        System.out.println("Stand-in API server: " + ActivityJob.apiUrl());
        Activity screen = launcherScreen();
        // Only intents that name a component are followed. peek leaves the queue untouched, so an
        // implicit intent, such as a link opened with ACTION_VIEW, ends the walk without being
        // taken.
        for (Intent next; (next = shadowOf(screen).peekNextStartedActivity()) != null && next.getComponent() != null; ) {
            screen = start(shadowOf(screen).getNextStartedActivity());
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(screen.findViewById(android.R.id.content));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Prints the view tree depth first, and a view that is not VISIBLE is skipped together with
     * all its children. Buttons and EditTexts are TextViews, so their text, hint and disabled
     * state are printed too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() == null ? "" : " [" + text.getHint() + "]") + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
