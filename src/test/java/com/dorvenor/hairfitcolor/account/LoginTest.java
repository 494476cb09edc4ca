/*
 * Robolectric tests that drive LoginActivity against the replacement server. They cover each
 * sign-in button with an identity set in a signin property, buttons with no identity, the guest
 * button, and the version file's effect on the Naver button and term links. Each test starts the
 * server first and clears the properties afterwards.
 */
package com.dorvenor.hairfitcolor.account;

import static com.dorvenor.hairfitcolor.account.Steps.await;
import static com.dorvenor.hairfitcolor.account.Steps.next;
import static com.dorvenor.hairfitcolor.account.Steps.serverLogin;
import static com.dorvenor.hairfitcolor.account.Steps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.hair.AccountManager;
import app.hair.AppManager;
import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.AppServer;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;
import com.dorvenor.hairfitcolor.scene.guide.photo.PhotoGuideActivity;
import com.dorvenor.hairfitcolor.scene.login.LoginActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.TermsViewerActivity;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login screen: Kakao, Naver and Facebook sign-in with automatic join, cancel, guest entry, version-file rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * SDK names and BUTTON ids are paired by index, and the SDK name is the join_type sent to the
     * server.
     */
    private static final String[] SDK = {"kakao", "naver", "facebook"};
    private static final int[] BUTTON = {R.id.btn_kakao_login, R.id.btn_naver_login, R.id.btn_facebook_login};

    @Before
    public void setUp() {
        AppServer.get();
    }

    @After
    public void signOut() {
        for (String sdk : SDK) System.clearProperty("signin." + sdk);
    }

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Resolves the class an intent starts so that tests can compare screens by Class; an unknown
     * class name fails the test.
     */
    private static Class<?> target(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void newIdentityJoinsToPhotoGuideAndSignsInAgainWithoutJoining() throws Exception {
        for (int s = 0; s < SDK.length; s++) {
            // A fresh nanoTime id gives each pass an identity the server has not seen, so the
            // first sign-in must join.
            String id = String.valueOf(System.nanoTime());
            // The value holds id, name, email and image URL separated by '|'. The server must
            // report back the name and image, and serverLogin looks the account up with the id as
            // its email.
            System.setProperty("signin." + SDK[s], id + "|Kim|kim@example.com|http://127.0.0.1/k.png");
            // Both flags are set to true so the test can see that joining leads to the photo guide
            // and clears guest mode.
            PreferenceHelper.setFirstCamera(true);
            PreferenceHelper.setGuestMode(true);
            LoginActivity a = login();
            signIn(a, BUTTON[s]);
            await(a::isFinishing);
            assertEquals(PhotoGuideActivity.class, target(next(a)));
            JsonObject known = serverLogin(id, SDK[s]);
            assertEquals("SUCCESS", known.get("result").getAsString());
            JsonObject account = known.getAsJsonObject("data");
            assertEquals("Kim", account.get("name").getAsString());
            assertEquals("http://127.0.0.1/k.png", account.get("profile_img").getAsString());
            assertEquals(account.get("token").getAsString(), PreferenceHelper.getAccountToken());
            assertFalse(PreferenceHelper.isGuestMode());

            // With the photo guide already seen, a second sign-in of the same identity goes
            // straight to the camera and loads the same account idx.
            PreferenceHelper.setFirstCamera(false);
            LoginActivity again = login();
            signIn(again, BUTTON[s]);
            await(again::isFinishing);
            assertEquals(MainCameraActivity.class, target(next(again)));
            assertEquals(account.get("idx").getAsString(), AccountManager.getInstance().getAccount().getIdx());
        }
    }

    @Test
    public void cancelledSignInStaysOnLogin() {
        for (int button : BUTTON) {
            LoginActivity a = login();
            // No signin property is set here, so the SDK screen returns without an identity and
            // the activity must not finish.
            signIn(a, button);
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void guestGoesThroughPhotoGuideOnceThenStraightToCamera() {
        PreferenceHelper.setFirstCamera(true);
        LoginActivity a = login();
        a.findViewById(R.id.btn_guest_login).performClick();
        assertTrue(PreferenceHelper.isGuestMode());
        assertTrue(a.isFinishing());
        Intent guide = next(a);
        assertEquals(PhotoGuideActivity.class, target(guide));

        // The guide is built from the intent that login started, so it sees the same extras, and
        // its start button clears first camera.
        Activity g = Robolectric.buildActivity(PhotoGuideActivity.class, guide).setup().get();
        g.findViewById(R.id.btn_start).performClick();
        assertFalse(PreferenceHelper.isFirstCamera());
        assertEquals(MainCameraActivity.class, target(next(g)));
        assertTrue(g.isFinishing());

        LoginActivity b = login();
        b.findViewById(R.id.btn_guest_login).performClick();
        assertEquals(MainCameraActivity.class, target(next(b)));
    }

    @Test
    public void versionFileHidesNaverAndGivesTheTermLinks() throws Exception {
        // The version file is edited in place and restored in finally, because AppServer keeps one
        // copy for the whole run.
        Path version = AppServer.versionFile();
        String original = new String(Files.readAllBytes(version), "UTF-8");
        try {
            for (String naver : new String[]{"N", "Y"}) {
                // For this replace to change anything, the original text must contain
                // "use_login_naver":"Y" exactly.
                Files.write(version, original.replace("\"use_login_naver\":\"Y\"", "\"use_login_naver\":\"" + naver + "\"").getBytes("UTF-8"));
                boolean[] fetched = {false};
                // The login screen is built only after fetchCdn reports back, so it sees the
                // edited file.
                AppManager.getInstance().fetchCdn(ok -> fetched[0] = ok);
                await(() -> fetched[0]);
                LoginActivity a = login();
                assertEquals(naver.equals("Y") ? View.VISIBLE : View.GONE, a.findViewById(R.id.btn_naver_login).getVisibility());
            }
            LoginActivity a = login();
            String base = AppServer.get().url();
            a.findViewById(R.id.term).performClick();
            Intent term = next(a);
            assertEquals(TermsViewerActivity.class, target(term));
            assertEquals(a.getString(R.string.term_1), term.getStringExtra("PARAM_TERM_TITLE"));
            // Term URLs are the server base URL followed by term/1 and term/2, with titles from
            // term_1 and term_2.
            assertEquals(base + "term/1", term.getStringExtra("PARAM_TERM_URL"));
            a.findViewById(R.id.privacy).performClick();
            Intent privacy = next(a);
            assertEquals(a.getString(R.string.term_2), privacy.getStringExtra("PARAM_TERM_TITLE"));
            assertEquals(base + "term/2", privacy.getStringExtra("PARAM_TERM_URL"));
        } finally {
            Files.write(version, original.getBytes("UTF-8"));
        }
    }
}
