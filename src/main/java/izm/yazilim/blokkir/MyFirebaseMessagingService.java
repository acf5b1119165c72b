package izm.yazilim.blokkir;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns incoming data messages into notifications; tapping one opens SplashScreen with the
 * message's kod.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    public String baslik = "", icerik = "";
    public int kod = 0;
    public int bildirimSesi = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.bundle.getString("from"));

        //build data payload from the message extras once
        if (remoteMessage.data == null)
        {
            // The data map is built once and cached in remoteMessage.data. Only string extras are
            // kept, minus keys starting with google. or gcm. and the from, message_type and
            // collapse_key keys.
            Bundle extras = remoteMessage.bundle;
            ArrayMap<String, String> dataMap = new ArrayMap<>();
            for (String key : extras.keySet())
            {
                Object value = extras.get(key);
                if (value instanceof String)
                {
                    String stringValue = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key"))
                    {
                        dataMap.put(key, stringValue);
                    }
                }
            }
            remoteMessage.data = dataMap;
        }
        Map<String, String> hashData = remoteMessage.data;
        JSONObject jObject = new JSONObject(hashData);

        // Each key is read on its own. A missing title or body falls back to "", a missing kod to
        // 0 and a missing bildirimSesi to 1, so nothing is kept from an earlier message.
        try
        {
            baslik = jObject.getString("title");
        }
        catch (JSONException eBaslik)
        {
            baslik = "";
            eBaslik.printStackTrace();
        }

        try
        {
            icerik = jObject.getString("body");
        }
        catch (JSONException eIcerik)
        {
            icerik = "";
            eIcerik.printStackTrace();
        }

        try
        {
            // Data values are strings, and getInt converts numeric ones, so "5" becomes 5.
            kod = jObject.getInt("kod");
        }
        catch (JSONException eKod)
        {
            kod = 0;
            eKod.printStackTrace();
        }

        try
        {
            bildirimSesi = jObject.getInt("bildirimSesi");
        }
        catch (JSONException eBildirimSesi)
        {
            bildirimSesi = 1;
            eBildirimSesi.printStackTrace();
        }

        //send data to splash activity
        Intent bildirimSayfasi = new Intent(this, SplashScreen.class);
        bildirimSayfasi.putExtra("kod", kod);

        //set Large Icon
        Bitmap icon;
        icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);

        //intent parameters
        bildirimSayfasi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification's id is its PendingIntent's request code too, so tapping an older
        // notification delivers its own kod.
        int bildirimId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), bildirimId, bildirimSayfasi, PendingIntent.FLAG_UPDATE_CURRENT);

        //bildirim sesi
        Uri defaultSoundUri = null;
        // A sound is set only when bildirimSesi is exactly 1; any other value leaves the URI null.
        if(bildirimSesi == 1) defaultSoundUri = Uri.parse("android.resource://izm.yazilim.tetris/2131689472");

        //notification manager
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(Html.fromHtml(icerik));
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, null);
        mBuilder.mNotification.icon = R.drawable.logotrans;
        mBuilder.setLargeIcon(icon);
        mBuilder.setContentTitle(Html.fromHtml(baslik));
        mBuilder.setContentText(Html.fromHtml(icerik));
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setLights(Color.RED, 3000, 3000);
        mBuilder.mPriority = Notification.PRIORITY_MAX;
        mBuilder.mContentIntent = pendingIntent;

        //show as large message
        mBuilder.setStyle(bigText);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The channel is created on every message from Oreo on; the builder needs the channel
            // id there or the notification is not shown.
            String channelId = getString(R.string.default_notification_channel_id);
            NotificationChannel channel = new NotificationChannel(channelId,
                    "MyChannel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (mNotificationManager != null)
            {
                mNotificationManager.createNotificationChannel(channel);
            }
            mBuilder.mChannelId = channelId;
        }
        // A time-based id gives each notification its own slot, so new ones do not replace earlier
        // ones unless two arrive in the same millisecond.
        mNotificationManager.notify(bildirimId, mBuilder.build());
    }

    @Override
    public void onNewToken(String token)
    {
        // The new token is kept for the next login and stored.
        SplashScreen.tokenId = token;
        Log.e("MyFirebaseMsgService", "Refreshed token: " + SplashScreen.tokenId);

        //set data
        try
        {
            // The service's own editor of the prefs, so the token is saved also when SplashScreen
            // has not run in this process.
            getSharedPreferences("Tetris", Context.MODE_PRIVATE).edit().putString("tokenId", SplashScreen.tokenId).commit();
        }
        catch (Exception e)
        {
        }
    }
}
