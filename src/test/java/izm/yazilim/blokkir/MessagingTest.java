/*
 * Feeds push messages to MyFirebaseMessagingService and checks the notification it posts and the
 * tap intent behind it. It also checks that a new token is kept in both SplashScreen's static
 * field and the preferences. Messages are built from a Bundle through RemoteMessage. Posted
 * notifications are read back through the Robolectric shadow of the notification manager.
 */
package izm.yazilim.blokkir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push messages and the new token. */
public class MessagingTest extends GameServerCase {

    /**
     * Takes alternating keys and values, so message("title", "T") puts title=T. The array must
     * hold pairs: with an odd length the last key reads one index past the end and throws. The
     * from key is always set.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle extras = new Bundle();
        extras.putString("from", "sender");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(extras);
    }

    private static List<Notification> notifications(MyFirebaseMessagingService service) {
        return shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushMessageNotifiesAndOpensTheSplashWithItsCode() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // kod is sent as the string "5" and must come back as the int extra 5 on the tap intent.
        service.onMessageReceived(message("title", "Turnuva başladı", "body", "Hemen katıl!", "kod", "5", "bildirimSesi", "0"));
        Notification shown = notifications(service).get(0);
        assertEquals("Turnuva başladı", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hemen katıl!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(string(R.string.default_notification_channel_id), shown.getChannelId());
        // The content intent's saved intent shows where a tap leads: SplashScreen, carrying the
        // message's code.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals(5, tap.getIntExtra("kod", 0));
    }

    @Test
    public void missingKeysFallBackToTheDefaults() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("title", "İlk", "body", "Birinci", "kod", "3"));
        // The second message has no title or kod. It is found by its body text rather than by list
        // position, and must show an empty title and a kod of 0 rather than the first message's
        // values.
        service.onMessageReceived(message("body", "İkinci", "google.message_id", "m2"));
        Notification second = notifications(service).stream()
                .filter(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().equals("İkinci")).findFirst().get();
        assertEquals("", second.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The -1 default proves kod was put as 0 rather than left out.
        assertEquals(0, shadowOf(second.contentIntent).getSavedIntent().getIntExtra("kod", -1));
    }

    @Test
    public void newTokenIsStored() {
        launch("", "");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("yeni");
        // The token is checked in two places, the static SplashScreen field and the tokenId
        // preference.
        assertEquals("yeni", SplashScreen.tokenId);
        assertEquals("yeni", prefs().getString("tokenId", ""));
    }
}
