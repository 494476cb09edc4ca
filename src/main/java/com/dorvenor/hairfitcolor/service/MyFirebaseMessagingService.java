/*
 * Turns Firebase Cloud Messaging data messages into system notifications and logs each received
 * push to analytics. When the stored push preference is "N", onMessageReceived returns before
 * showing or logging anything. Otherwise showNotification builds a notification whose tap opens
 * SplashDynamicActivity with the title, message and link as extras, optionally downloading an
 * image for an expanded picture style. A counter kept in AppManager supplies both the
 * PendingIntent request code and the notification id. New registration tokens are handed to
 * AppManager.
 */
package com.dorvenor.hairfitcolor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.hair.AppManager;
import app.helper.Analytics;
import app.helper.LogHelper;
import app.helper.PreferenceHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.splash.dynamic.SplashDynamicActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = null;
        String msg = null;
        String type = null;

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // The opt-out check comes first, so an opted-out user gets neither a notification nor a
        // PushReceived event.
        if(TextUtils.equals(PreferenceHelper.getPushYn(), "N")){
            return ;
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Only data payloads reach showNotification; a message with just a notification
            // payload is logged here but not shown by this code.
            showNotification(remoteMessage.getData());
            title = remoteMessage.getData().get("title");
            msg = remoteMessage.getData().get("msg");
            String link = remoteMessage.getData().get("link");
            if(!TextUtils.isEmpty(link)) {
                Uri uri = Uri.parse(link);
                String path = uri.getPath();
                if(!TextUtils.isEmpty(path)) {
                    // The analytics type is the link's path with all slashes removed; for example
                    // a link whose path is "/event/" gives "event", and "/a/b" gives "ab".
                    type = path.replace("/", "");
                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // Missing or empty fields are logged as "none" so each of the three keys is always present
        // in the event.
        params.put("title", TextUtils.isEmpty(title) ? "none" : title);
        params.put("message", TextUtils.isEmpty(msg) ? "none" : msg);
        params.put("type", TextUtils.isEmpty(type) ? "none" : type);

        Analytics.getInstance().logEvent("PushReceived", params);
    }

    /**
     * The token is only logged and stored through AppManager.setFirebaseMessageToken.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "onNewToken : " + token);
        AppManager.getInstance().setFirebaseMessageToken(token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void showNotification(Map<String, String> data){

        // Fields default to the empty string, so absent keys reach the intent extras and the
        // builder as "" rather than null.
        String title = "";
        String message = "";
        String linkUrl = "";
        String imageUrl = "";

        if(!TextUtils.isEmpty(data.get("title"))) {
            title = data.get("title");
        }

        if(!TextUtils.isEmpty(data.get("msg"))) {
            message = data.get("msg");
        }

        if(!TextUtils.isEmpty(data.get("link"))) {
            linkUrl = data.get("link");
        }

        if(!TextUtils.isEmpty(data.get("img_url"))) {
            imageUrl = data.get("img_url");
        }

        Intent intent = new Intent(this, SplashDynamicActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("link", linkUrl);
        // is_noti tells SplashDynamicActivity that it was opened from a notification tap.
        intent.putExtra("is_noti", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is the counter plus one, which equals the notification id assigned
        // below, so each notification gets its own PendingIntent instead of sharing one whose
        // extras would be replaced; ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, AppManager.getInstance().getFirebaseMessageCount() + 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap bitmap = null;
        NotificationCompat.BigPictureStyle bigPicStyle = null;
        // The image is downloaded synchronously on the calling thread; if the download or decode
        // throws, the style keeps its title and summary but has no picture.
        if(!TextUtils.isEmpty(imageUrl)){
            try {
                bigPicStyle = new NotificationCompat.BigPictureStyle();
                bigPicStyle.setSummaryText(message);
                bigPicStyle.setBigContentTitle(title);

                URL url = new URL(imageUrl);
                URLConnection conn = url.openConnection();
                conn.connect();
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                bitmap = BitmapFactory.decodeStream(bis);
                bis.close();
                bigPicStyle.bigPicture(bitmap);
            } catch(IOException e) {
                LogHelper.logError(TAG ,"push image io exception error!!",e );
            } catch(Exception e) {
                LogHelper.logError(TAG ,"push image error !!",e );
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder;
        // From Android O notifications need a channel; creating the "Hairfit" channel again on
        // each message is allowed because the platform keeps one channel per id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Hairfit";
            String channelName = "Hairfit";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    importance);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(this, channel.getId());
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        notificationBuilder.setSmallIcon(R.drawable.ic_stat_hc);
        notificationBuilder.setColor(getResources().getColor(R.color.app_color));
        // An empty title falls back to the app name so the notification never has a blank heading.
        notificationBuilder.setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setStyle(bigPicStyle);
        notificationBuilder.setContentIntent(pendingIntent);
        if(bigPicStyle != null) {
            notificationBuilder.setStyle(bigPicStyle);
        }

        // Each notification takes a fresh id from the counter stored via setFirebaseMessageCount, so
        // earlier notifications are not replaced.
        int notificationId = AppManager.getInstance().getFirebaseMessageCount();
        notificationId += 1;
        AppManager.getInstance().setFirebaseMessageCount(notificationId);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

}
