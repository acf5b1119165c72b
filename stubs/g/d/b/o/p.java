package g.d.b.o;

import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage under its shrunk name: the message extras and their data
 * map, built on first use.
 */
public class p {

    public Bundle b;
    public Map<String, String> c;

    public p(Bundle extras) {
        this.b = extras;
    }
}
