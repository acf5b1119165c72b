package izm.yazilim.blokkir;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        server = new GameServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, as the app's tasks finish on it. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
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
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Starts the app as its launcher does, with these stored credentials, and returns the screen it opens. */
    public static Intent launch(String userName, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Tetris", Context.MODE_PRIVATE).edit()
                .putString("uyeKullaniciAdi", userName).putString("uyeSifre", password).commit();
        return nextScreen(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }
}
