/*
 * Base of all the screen tests. Before each test it starts an ApiServer on a free loopback port,
 * points the "api.url" property at its /api/ path and makes AsyncTask run on a single-thread
 * executor. The helpers then play the user (type, click, comeBack), the system (start, open,
 * launcherScreen) and the user's other devices (newToken, call, link). Each step that can start
 * requests ends with flush, so background requests and their results settle before the test
 * asserts.
 */
package app.ru.ytmonster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import apiserver.ApiServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app as its launcher starts it, against a fresh stand-in API server on this machine,
 * which the "api.url" setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    ApiServer server;
    ExecutorService executor;
    /**
     * Every screen started through start is kept here with its controller, which comeBack and the
     * tests use to drive that screen's lifecycle.
     */
    final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and port() reads it back for the URLs below.
        server = new ApiServer(0);
        System.setProperty("api.url", "http://127.0.0.1:" + server.port() + "/api/");
        executor = Executors.newSingleThreadExecutor();
        // One thread runs the requests in the order they were made, and flush relies on that
        // order.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopServer() {
        server.stop();
        executor.shutdownNow();
    }

    /** Lets the requests that the screens started finish, and their results reach the screens. */
    void flush() throws Exception {
        // An empty task on the single thread finishes only after every task submitted before it,
        // and idling the main looper then delivers their results. Three rounds cover a result that
        // starts another request whose result starts a third; a longer chain is not waited for.
        for (int i = 0; i < 3; i++) {
            executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the screen that an intent names, as the system does. */
    Activity start(Intent intent) throws Exception {
        // The intent must name a component, or getComponent() is null and this line throws.
        // setup() runs create, start, postCreate, resume and visible before flush lets the
        // screen's first requests finish.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        flush();
        return controller.get();
    }

    /** Starts the screen that this one asked for; it must be of the given class. */
    <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        // getNextStartedActivity takes the intent off the queue, and a screen of another class
        // makes cast throw.
        return screen.cast(start(shadowOf(from).getNextStartedActivity()));
    }

    /** Starts the screen that the launcher starts. */
    Activity launcherScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    MainActivity launch() throws Exception {
        // The launcher screen has to start MainActivity itself, as SplashActivityTest expects.
        return open(launcherScreen(), MainActivity.class);
    }

    /** Signs in from the app's start with a new user's token. */
    GoodActivity signIn() throws Exception {
        // Each call makes a new server user, who starts with 1000 coins and 100.00 in money.
        MainActivity main = launch();
        type(main, R.id.EditApiKey, newToken());
        click(main, R.id.apiKeyButt);
        return open(main, GoodActivity.class);
    }

    /** The user leaves the screen for another app and comes back to it. */
    void comeBack(Activity screen) throws Exception {
        // This is the order the system uses when the user returns from another app; the tests
        // expect task and proof-link checks to run when a screen comes back this way.
        controllers.get(screen).pause().stop().restart().resume();
        flush();
    }

    void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    MenuItem menuItem(Activity screen, int item) {
        // Idling first lets the posted menu build run, so the app bar's toolbar already holds its
        // items.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().findItem(item);
    }

    void click(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        flush();
    }

    /** A token from the site's root page, as WebActivity shows it. */
    String newToken() throws Exception {
        // Each GET of the root page makes a new user, and the hex token is taken from the element
        // with id "token". If nothing matches, group throws.
        Matcher matcher = Pattern.compile("id=\"token\">(\\w+)<").matcher(get("http://127.0.0.1:" + server.port() + "/"));
        matcher.find();
        return matcher.group(1);
    }

    /** A request of another device of a user, straight to the API. */
    JSONObject call(String query) throws Exception {
        // The query is sent as given, so its values must already be URL-safe; the server decodes
        // them.
        return new JSONObject(get(ActivityJob.apiUrl() + "?" + query));
    }

    /** Links an account of the user as the app does: add-account, then its check. */
    int link(String token, String soc, String name) throws Exception {
        // add-account answers with the account id and the id of its proof task, and checking both
        // links the account. The two ids come from one server counter, so with nothing made before
        // they are 1 and 2.
        JSONObject added = call("add-account=" + soc + "&ident=" + name + "&token=" + token).getJSONObject("response");
        call("add-account-check=" + added.getInt("id_account") + "&id_task=" + added.getInt("id") + "&token=" + token);
        return added.getInt("id_account");
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
