package f.g.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for the support library's NotificationCompat.Builder under its shrunk name: a() hands
 * the values on to the framework's Notification.Builder.
 */
public class i_2 {

    /** the notification whose icon is set directly */
    public Notification u = new Notification();
    /** priority */
    public int i;
    /** content intent */
    public PendingIntent f_4;
    /** channel id */
    public String q;

    private final Context context;
    private CharSequence title, text;
    private boolean autoCancel;
    private Bitmap largeIcon;
    private Uri sound;
    private int lightColor, lightOn, lightOff;
    private h_2 style;

    public i_2(Context context, String channelId) {
        this.context = context;
        this.q = channelId;
    }

    public i_2 c(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public i_2 d(CharSequence text) {
        this.text = text;
        return this;
    }

    public i_2 e(CharSequence title) {
        this.title = title;
        return this;
    }

    public i_2 f(Bitmap icon) {
        this.largeIcon = icon;
        return this;
    }

    public i_2 g(int argb, int onMs, int offMs) {
        lightColor = argb;
        lightOn = onMs;
        lightOff = offMs;
        return this;
    }

    public i_2 h(Uri sound) {
        this.sound = sound;
        return this;
    }

    public i_2 i(h_2 style) {
        this.style = style;
        return this;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, q)
                .setSmallIcon(u.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(autoCancel)
                .setLargeIcon(largeIcon)
                .setSound(sound)
                .setLights(lightColor, lightOn, lightOff)
                .setPriority(i)
                .setContentIntent(f_4);
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        return builder.build();
    }
}
