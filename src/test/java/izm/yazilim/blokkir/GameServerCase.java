/*
 * Base for the app's Robolectric tests: each test gets its own GameServer and is stopped, and
 * Glide reset, afterwards. The static helpers wait on the main looper until asynchronous work
 * shows its effect (a started screen, a dialog, a toast), and give access to the app's "Tetris"
 * preferences, strings and screens.
 */
package izm.yazilim.blokkir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/**
 * Runs each test against a fresh game server stand-in, which the app reaches through the JVM's
 * proxy setting, so no host that the code names is called.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameServerCase {

    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed, and the port really used is read back through port().
        server = new GameServer(0);
        // These properties are process-wide, so they are set again before every test to point at
        // that test's server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Glide keeps the first test's application and its resources: each test starts it anew.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Also clears the retriever's cached application-level manager. Both members are reached
        // by reflection with access checks lifted.
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
    }

    /** Idles the main looper until the condition holds, as the app's tasks finish on it. */
    public static void await(BooleanSupplier condition) {
        // After 15 seconds the test fails, so a task that never finishes cannot block the run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the messages waiting on the main looper; the 5 ms sleep gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen that the activity starts. */
    public static Intent nextScreen(Activity activity) {
        // Peeks first so the intent stays queued; getNextStartedActivity then removes it, so a
        // later call waits for a newer screen.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Tetris", Context.MODE_PRIVATE);
    }

    public static SplashScreen startWith(String userName, String password) {
        // commit writes synchronously, so the splash screen reads these values when it starts.
        prefs().edit().putString("uyeKullaniciAdi", userName).putString("uyeSifre", password).commit();
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    /** Starts the app as its launcher does, with these stored credentials, and returns the screen it opens. */
    public static Intent launch(String userName, String password) {
        return nextScreen(startWith(userName, password));
    }

    public static <T extends Dialog> T dialog(Class<T> type) {
        // Only the most recent dialog is checked, so an earlier dialog of the same type that is
        // still the latest satisfies this at once.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static void awaitToast(String text) {
        // Only the latest toast is compared, so tests reset ShadowToast before waiting for a text
        // an earlier toast already showed.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void assertScreen(Class<? extends Activity> screen, Intent intent) {
        // Compares the class name of the intent's target component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }
}
