/*
 * Collects the builder values in fields and, on build, copies them onto a framework
 * Notification.Builder for the same channel. The small icon comes from mNotification.icon, and a
 * big-text style is added only when one was set.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for the support library's NotificationCompat (served only as an AAR): Builder.build()
 * hands the values on to the framework's Notification.Builder.
 */
public class NotificationCompat {

    public static class BigTextStyle {

        CharSequence bigText;

        public BigTextStyle bigText(CharSequence text) {
            bigText = text;
            return this;
        }
    }

    public static class Builder {

        /** the notification whose icon is set directly */
        public Notification mNotification = new Notification();
        public int mPriority;
        public PendingIntent mContentIntent;
        public String mChannelId;

        private final Context context;
        private CharSequence title, text;
        private boolean autoCancel;
        private Bitmap largeIcon;
        private Uri sound;
        private int lightColor, lightOn, lightOff;
        private BigTextStyle style;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.mChannelId = channelId;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            this.largeIcon = icon;
            return this;
        }

        public Builder setLights(int argb, int onMs, int offMs) {
            lightColor = argb;
            lightOn = onMs;
            lightOff = offMs;
            return this;
        }

        public Builder setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            this.style = style;
            return this;
        }

        public Notification build() {
            Notification.Builder builder = new Notification.Builder(context, mChannelId)
                    .setSmallIcon(mNotification.icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(autoCancel)
                    .setLargeIcon(largeIcon)
                    .setSound(sound)
                    .setLights(lightColor, lightOn, lightOff)
                    .setPriority(mPriority)
                    .setContentIntent(mContentIntent);
            if (style != null) {
                builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
            }
            return builder.build();
        }
    }
}
