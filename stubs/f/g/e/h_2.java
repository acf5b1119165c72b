package f.g.e;

/**
 * Stand-in for the support library's NotificationCompat.BigTextStyle under its shrunk name.
 */
public class h_2 {

    CharSequence bigText;

    public h_2 b(CharSequence text) {
        bigText = text;
        return this;
    }
}
