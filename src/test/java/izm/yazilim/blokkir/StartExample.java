/*
 * Seeds the Tetris preferences from two system properties and lets SplashScreen run until it
 * either starts another screen or shows a dialog. Whichever came up is then used: the dialog's
 * window, or the started screen built from its intent. The visible texts of that view tree are
 * printed depth first. The tree is also drawn into a bitmap, and NATIVE graphics mode is what
 * gives that drawing real pixels.
 */
package izm.yazilim.blokkir;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start, run by name and not among the tests: the game server stand-in, then
 * SplashScreen as the launcher opens it (stored credentials from -Duser and -Dpassword, none by
 * default). Prints the screen it ends on with its texts and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends GameServerCase {

    @Test
    public void start() throws Exception {
        // commit writes synchronously, so the credentials are stored before SplashScreen is built
        // and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Tetris", Context.MODE_PRIVATE).edit()
                .putString("uyeKullaniciAdi", System.getProperty("user", ""))
                .putString("uyeSifre", System.getProperty("password", "")).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Either outcome ends the wait: a queued screen start or a shown dialog.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        View root;
        String name;
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If both happened, the dialog wins, since it is checked first.
        if (dialog != null) {
            root = dialog.getWindow().getDecorView();
            name = dialog.getClass().getSimpleName();
        } else {
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The started intent is passed to the new activity, so it gets the same extras
            // SplashScreen sent.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            root = screen.getWindow().getDecorView();
            name = screen.getClass().getSimpleName();
        }
        System.out.println("Screen: " + name);
        print(root);
        // The root must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * A view that is not visible cuts off its whole subtree, and text views print only when they
     * hold text; for example, a GONE layout holding a label prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
