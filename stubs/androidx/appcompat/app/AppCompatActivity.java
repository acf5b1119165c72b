package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity (served only as an AAR): the screens use
 * nothing beyond a plain Activity.
 */
public class AppCompatActivity extends Activity {
}
