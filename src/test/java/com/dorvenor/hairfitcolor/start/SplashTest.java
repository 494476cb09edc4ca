/*
 * Launches SplashActivity or SplashDynamicActivity against the AppServer and checks where each one
 * routes, or which popup it shows. The outcome depends on preferences, network state, the stored
 * token and the server's version file. setUp saves the version file's text and restoreVersion
 * writes it back, so changes made by editVersion stay inside one test. PushTest and TutorialTest
 * reuse the static helpers reset, splash and assertRoutedTo.
 */
package com.dorvenor.hairfitcolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.hair.AccountManager;
import app.hair.AppManager;
import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.AppServer;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;
import com.dorvenor.hairfitcolor.scene.login.LoginActivity;
import com.dorvenor.hairfitcolor.scene.splash.SplashActivity;
import com.dorvenor.hairfitcolor.scene.splash.dynamic.SplashDynamicActivity;
import com.dorvenor.hairfitcolor.scene.tutorial.TutorialActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's jobs: network gate, version popups and routing, through the real splash and server. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The version file's text as it was before the test, restored after each test.
     */
    private String version;

    /** Starts the server and forgets the signed-in account and pending dye index other tests may have left. */
    static void reset() throws Exception {
        AppServer.get();
        // AccountManager's singleton lives in a private static field named instance. Setting it to
        // null makes the next getInstance build a fresh one without a signed-in account.
        java.lang.reflect.Field f = AccountManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        AppManager.getInstance().setApiUrl(null);
    }

    @Before
    public void setUp() throws Exception {
        reset();
        version = new String(Files.readAllBytes(AppServer.versionFile()), StandardCharsets.UTF_8);
    }

    @After
    public void restoreVersion() throws Exception {
        Files.write(AppServer.versionFile(), version.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the splash, lets its delay and requests run, and returns it once it routed or showed a popup. */
    static Activity splash(Class<? extends SplashActivity> cls, Intent intent) throws InterruptedException {
        // Clears earlier dialogs so that the loop below stops only for this launch's popup. Idling
        // 1 s of looper time passes the splash delay. The loop then waits up to 500 rounds of 20
        // ms, about 10 s, for a started activity or a dialog, and returns even if neither comes.
        ShadowDialog.reset();
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 500 && shadowOf(a).peekNextStartedActivity() == null
                && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    private Activity splash() throws InterruptedException {
        return splash(SplashActivity.class, null);
    }

    static void assertRoutedTo(Activity a, Class<?> cls) {
        // Consumes the next started intent, so a second call sees the one after it. It also checks
        // that the splash finished itself.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static String popupText() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no popup", d);
        return ((TextView) d.findViewById(R.id.txt_message)).getText().toString();
    }

    private static void tap(int id) {
        // Idles after the click so that work the click posts has run before the test checks its
        // effects.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void editVersion(String key, String value) throws Exception {
        // Rewrites the first "key":"value" string pair in the saved text. For example,
        // minimum_code with 2 writes "minimum_code":"2". If the key is absent or its value is not
        // a quoted string, the text is written back unchanged.
        Files.write(AppServer.versionFile(), version.replaceFirst("\"" + key + "\":\"[^\"]*\"",
                "\"" + key + "\":\"" + value + "\"").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void firstStartGoesToTutorialElseLogin() throws Exception {
        // Fresh preferences route to the tutorial. Once first start is cleared, the same launch
        // routes to login.
        assertRoutedTo(splash(), TutorialActivity.class);
        PreferenceHelper.setFirstStart(false);
        assertRoutedTo(splash(), LoginActivity.class);
    }

    @Test
    public void guestGoesToCamera() throws Exception {
        PreferenceHelper.setGuestMode(true);
        assertRoutedTo(splash(), MainCameraActivity.class);
    }

    @Test
    public void storedTokenLogsInToCameraAndBadTokenDoesNot() throws Exception {
        PreferenceHelper.setFirstStart(false);
        // A token the server does not know routes to login, not to the camera.
        PreferenceHelper.setAccountToken("no-such-token");
        assertRoutedTo(splash(), LoginActivity.class);

        // Registers a user over plain HTTP, using nanoTime in the email so it is unique across
        // runs. The regex keeps only the token value. If there is no token key, the whole body is
        // kept unchanged.
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.get().apiUrl() + "color/user/join").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"splash" + System.nanoTime() + "@test\",\"join_type\":\"KAKAO\"}").getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String token = body.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        PreferenceHelper.setAccountToken(token);
        assertRoutedTo(splash(), MainCameraActivity.class);
        assertEquals(token, AccountManager.getInstance().getToken());
    }

    @Test
    public void noNetworkShowsPopupAndEnds() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With neither mobile nor Wi-Fi info present, the splash sees no network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Activity a = splash();
        assertEquals(a.getString(R.string.noti_error_network), popupText());
        tap(R.id.txt_positive);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emergencyPopupEnds() throws Exception {
        // Turning use_emergency on shows a popup. Confirming it ends the splash without starting
        // anything.
        editVersion("use_emergency", "y");
        Activity a = splash();
        assertTrue(popupText().contains("점검"));
        tap(R.id.txt_positive);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateOpensStore() throws Exception {
        // With minimum_code set to 2, the only button offered is update_now. Tapping it opens the
        // package's market URI and finishes the splash.
        editVersion("minimum_code", "2");
        Activity a = splash();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.update_now), ((TextView) d.findViewById(R.id.txt_positive)).getText().toString());
        tap(R.id.txt_positive);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dorvenor.hairfitcolor", store.getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void optionalUpdateLaterRoutesNowOpensStore() throws Exception {
        // With recommend_code set to 2, a popup appears. Its negative button still routes on, here
        // to the tutorial. In a second launch, its positive button opens the store instead.
        editVersion("recommend_code", "2");
        Activity a = splash();
        popupText();
        tap(R.id.txt_negative);
        assertRoutedTo(a, TutorialActivity.class);

        a = splash();
        tap(R.id.txt_positive);
        assertEquals("market://details?id=com.dorvenor.hairfitcolor", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void deepLinkLeavesDyeIndexThenRoutes() throws Exception {
        PreferenceHelper.setFirstStart(false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hairfitcolor://open/colorIdx?idx=7"));
        // The deep link's idx=7 is left in AppManager as "7" while the splash routes to login as
        // usual.
        assertRoutedTo(splash(SplashDynamicActivity.class, link), LoginActivity.class);
        assertEquals("7", AppManager.getInstance().getApiUrl());
    }
}
