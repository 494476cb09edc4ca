/*
 * Hands data messages straight to a MyFirebaseMessagingService built by Robolectric. It then
 * inspects what was posted to the shadow NotificationManager, the intents inside the content
 * PendingIntents, and where the dynamic splash those intents open routes. setUp reuses
 * SplashTest.reset so an account or dye index left by another test cannot change the routing.
 */
package com.dorvenor.hairfitcolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.hair.AppManager;
import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.AppServer;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.login.LoginActivity;
import com.dorvenor.hairfitcolor.scene.splash.dynamic.SplashDynamicActivity;
import com.dorvenor.hairfitcolor.service.MultipleInstallReceiver;
import com.dorvenor.hairfitcolor.service.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: token, notifications that open the dynamic splash with their own extras, push off, install referrer. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private MyFirebaseMessagingService service;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        SplashTest.reset();
        // Each test gets a freshly created service.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a message with title, msg set to the title plus " text", and link, but no img_url, so
     * the notification it produces has no picture.
     */
    private static RemoteMessage message(String title, String link) {
        return new RemoteMessage.Builder("/topics/general").addData("title", title).addData("msg", title + " text")
                .addData("link", link).build();
    }

    @Test
    public void eachNotificationOpensDynamicSplashWithItsOwnLink() throws Exception {
        // onNewToken stores the token where PreferenceHelper.getFirebaseMessageToken reads it.
        service.onNewToken("fcm-token");
        assertEquals("fcm-token", PreferenceHelper.getFirebaseMessageToken());

        // Only this message has img_url, pointing at an image on the server. The first
        // notification therefore carries EXTRA_PICTURE and the second does not.
        service.onMessageReceived(new RemoteMessage.Builder("/topics/general").addData("title", "New colours")
                .addData("msg", "Try them").addData("link", "hairfitcolor://open/colorIdx?idx=5")
                .addData("img_url", AppServer.get().url() + "img/aa3344.png").build());
        service.onMessageReceived(message("Second", "hairfitcolor://open/colorIdx?idx=9"));

        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(2, shown.size());
        Notification first = shown.get(0);
        assertEquals("New colours", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try them", first.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(first.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(service.getColor(R.color.app_color), first.color);
        assertEquals(R.drawable.ic_stat_hc, first.getSmallIcon().getResId());
        assertNull(shown.get(1).extras.get(Notification.EXTRA_PICTURE));
        // The two content intents must differ, so each notification keeps its own extras. The
        // second one's link still ends in idx=9.
        assertNotEquals(first.contentIntent, shown.get(1).contentIntent);

        // getSavedIntent returns the Intent wrapped by the PendingIntent: SplashDynamicActivity
        // with is_noti true and the message's title.
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(SplashDynamicActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("is_noti", false));
        assertEquals("New colours", tap.getStringExtra("title"));
        assertEquals("hairfitcolor://open/colorIdx?idx=9", shadowOf(shown.get(1).contentIntent).getSavedIntent().getStringExtra("link"));

        // With first start off, opening that intent routes to login. The link's idx=5 is left in
        // AppManager as the string "5".
        PreferenceHelper.setFirstStart(false);
        SplashTest.assertRoutedTo(SplashTest.splash(SplashDynamicActivity.class, tap), LoginActivity.class);
        assertEquals("5", AppManager.getInstance().getApiUrl());
    }

    @Test
    public void pushOffShowsNothing() {
        // With push set to "N", the message posts nothing.
        PreferenceHelper.setPushYn("N");
        service.onMessageReceived(message("Hidden", "hairfitcolor://open/colorIdx?idx=1"));
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void installReferrerReachesReceiver() {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
        // Resolves against the manifest. MultipleInstallReceiver must be the first receiver for
        // the INSTALL_REFERRER broadcast.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(referrer, 0);
        assertEquals(MultipleInstallReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }
}
