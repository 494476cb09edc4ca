/*
 * Robolectric tests for SettingActivity against the replacement server, for a guest and for a
 * member signed in through the Kakao button with the identity set in setUp. They check the header
 * layouts, the push switch's round trip to the server, the logout and withdrawal popups, the
 * version row, and the store and sister-app links. Screens started for a result are opened and
 * answered through Steps, and dialogs are reset before each test so that the latest dialog belongs
 * to that test.
 */
package com.dorvenor.hairfitcolor.account;

import static com.dorvenor.hairfitcolor.account.Steps.await;
import static com.dorvenor.hairfitcolor.account.Steps.close;
import static com.dorvenor.hairfitcolor.account.Steps.next;
import static com.dorvenor.hairfitcolor.account.Steps.open;
import static com.dorvenor.hairfitcolor.account.Steps.popup;
import static com.dorvenor.hairfitcolor.account.Steps.post;
import static com.dorvenor.hairfitcolor.account.Steps.serverLogin;
import static com.dorvenor.hairfitcolor.account.Steps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.hair.AccountManager;
import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.AppServer;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.login.LoginActivity;
import com.dorvenor.hairfitcolor.scene.setting.SettingActivity;
import com.kakao.auth.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings: member and guest header, push switch, logout, withdrawal, version, rating and the sister app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private String id;

    @Before
    public void setUp() {
        AppServer.get();
        ShadowDialog.reset();
        // A nanoTime id gives each test an identity the server has not seen, so member() joins a
        // new account.
        id = String.valueOf(System.nanoTime());
        System.setProperty("signin.kakao", id + "|Choi|choi@example.com|http://127.0.0.1/c.png");
    }

    @After
    public void signOut() {
        System.clearProperty("signin.kakao");
    }

    /**
     * Signs in through the real login screen and waits for it to finish, which leaves a member
     * token in the app.
     */
    private static void member() throws InterruptedException {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(a, R.id.btn_kakao_login);
        await(a::isFinishing);
    }

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(View v) {
        return ((TextView) v.findViewById(R.id.setting_text)).getText().toString();
    }

    /**
     * The switch sits inside the alarm row, which is why the lookup takes two steps.
     */
    private static View pushSwitch(SettingActivity s) {
        return s.findViewById(R.id.setting_switch_alarm).findViewById(R.id.push_switch);
    }

    @Test
    public void guestStartsThroughGuestLoginAndTheHeaderTurnsToTheMember() throws Exception {
        PreferenceHelper.setGuestMode(true);
        SettingActivity s = settings();
        assertEquals(View.VISIBLE, s.findViewById(R.id.guest_profile_layout).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.login_profile_layout).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.setting_logout).getVisibility());

        // The first tap opens login for a result. Closing it with the close button returns
        // RESULT_CANCELED, and the guest header stays.
        s.findViewById(R.id.start_hairfit_color).performClick();
        Activity closed = open(s);
        assertEquals(View.VISIBLE, closed.findViewById(R.id.close_button).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.btn_guest_login).getVisibility());
        closed.findViewById(R.id.close_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        close(s, closed);
        assertEquals(View.VISIBLE, s.findViewById(R.id.guest_profile_layout).getVisibility());

        // The tap is repeated inside await until a start for result is recorded, so the test waits
        // until the screen accepts the tap again.
        await(() -> s.findViewById(R.id.start_hairfit_color).performClick() && shadowOf(s).peekNextStartedActivityForResult() != null);
        Activity g = open(s);
        signIn(g, R.id.btn_kakao_login);
        await(g::isFinishing);
        // A successful sign-in must finish login with RESULT_OK. Handing that result back switches
        // the header to the member layout with the name from the server.
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        close(s, g);
        assertEquals(View.GONE, s.findViewById(R.id.guest_profile_layout).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.login_profile_layout).getVisibility());
        assertEquals("Choi", ((TextView) s.findViewById(R.id.name_text)).getText().toString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.setting_withdraw).getVisibility());
    }

    @Test
    public void pushSwitchIsStoredByTheServerForAMemberAndOnlyLocallyForAGuest() throws Exception {
        member();
        SettingActivity s = settings();
        assertEquals(s.getString(R.string.setting_switch_alarm), text(s.findViewById(R.id.setting_switch_alarm)));
        // A new member starts with push on, which matches the Y default.
        assertTrue(((android.widget.Checkable) pushSwitch(s)).isChecked());
        pushSwitch(s).performClick();
        // Each tap is first seen in the stored preference and then confirmed by a direct login to
        // the server, whose account data carries push_yn.
        await(() -> "N".equals(PreferenceHelper.getPushYn()));
        assertEquals("N", serverLogin(id, "kakao").getAsJsonObject("data").get("push_yn").getAsString());
        pushSwitch(s).performClick();
        await(() -> "Y".equals(PreferenceHelper.getPushYn()));
        assertEquals("Y", serverLogin(id, "kakao").getAsJsonObject("data").get("push_yn").getAsString());

        // As a guest, the tap changes only the local value; after a short wait the server still
        // holds Y for the member account.
        PreferenceHelper.setGuestMode(true);
        SettingActivity guest = settings();
        pushSwitch(guest).performClick();
        assertEquals("N", PreferenceHelper.getPushYn());
        Thread.sleep(300);
        assertEquals("Y", serverLogin(id, "kakao").getAsJsonObject("data").get("push_yn").getAsString());
    }

    @Test
    public void logoutSignsOutLocallyAndWithdrawalRemovesTheAccount() throws Exception {
        member();
        SettingActivity s = settings();
        assertEquals("Choi", ((TextView) s.findViewById(R.id.name_text)).getText().toString());
        assertEquals(s.getString(R.string.setting_logout), text(s.findViewById(R.id.setting_logout)));
        // Logout asks for confirmation. After the positive button, the Kakao session and the
        // stored token are empty, and login starts as a new task that clears the old one.
        s.findViewById(R.id.setting_logout).performClick();
        popup(R.id.txt_positive);
        assertNull(Session.getCurrentSession().getAccessToken());
        assertNull(PreferenceHelper.getAccountToken());
        Intent login = next(s);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(s.isFinishing());
        // Logout leaves the account on the server, so a login as that identity still succeeds.
        assertEquals("SUCCESS", serverLogin(id, "kakao").get("result").getAsString());

        // Withdrawal needs a fresh sign-in of the same identity, because logout cleared the token.
        member();
        SettingActivity w = settings();
        w.findViewById(R.id.setting_withdraw).performClick();
        popup(R.id.txt_positive);
        // The result popup's message is compared as text, and the wait covers the server round
        // trip before the popup is tapped again.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null
                && "회원탈퇴 되었습니다.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString()));
        popup(R.id.txt_positive);
        assertEquals(LoginActivity.class.getName(), next(w).getComponent().getClassName());
        // After withdrawal, the server answers NOT_REGISTERED for the same identity.
        assertEquals("NOT_REGISTERED", serverLogin(id, "kakao").get("result").getAsString());
    }

    @Test
    public void withdrawalTheServerRefusesShowsTheFailure() throws Exception {
        member();
        SettingActivity s = settings();
        // Withdrawing the account directly with the app's token first makes the app's own
        // withdrawal request fail. The app must then show the failure message and keep settings
        // open.
        post("color/user/withdraw", "", AccountManager.getInstance().getToken());
        s.findViewById(R.id.setting_withdraw).performClick();
        popup(R.id.txt_positive);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null
                && "회원탈퇴에 실패하였습니다.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString()));
        assertFalse(s.isFinishing());
    }

    @Test
    public void versionRateAndSisterApp() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity s = settings();
        // The version row must read exactly this build's version text and show no arrow.
        assertEquals("버전정보 : 1.0.0 (1)", text(s.findViewById(R.id.setting_version)));
        assertEquals(View.INVISIBLE, s.findViewById(R.id.setting_version).findViewById(R.id.setting_arrow).getVisibility());

        // With activity checks off, the market URI is started as is. Once checks are on and only
        // the web store URL resolves, the tap falls back to that URL.
        s.findViewById(R.id.setting_review).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), next(s).getData());
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        s.findViewById(R.id.setting_review).performClick();
        assertEquals(web.getData(), next(s).getData());
        shadowOf(app).checkActivities(false);

        // Without the sister app installed, the tap opens its store page in a new task. Once a
        // launcher activity exists for that package, the tap launches it instead.
        s.findViewById(R.id.setting_hairfit).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.dorvenor.hairfitapp"), store.getData());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ComponentName sister = new ComponentName("com.dorvenor.hairfitapp", "com.dorvenor.hairfitapp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sister);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sister, launcher);
        s.findViewById(R.id.setting_hairfit).performClick();
        assertEquals(sister, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
