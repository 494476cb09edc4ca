package com.dorvenor.hairfitcolor.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorvenor.hairfitcolor.AppServer;
import com.dorvenor.hairfitcolor.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** What a user and the phone do around the account screens: wait, answer started screens, tap popups, ask the server. */
final class Steps {
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the screen the caller started for a result (as the phone would). */
    static Activity open(Activity caller) {
        IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        try {
            return Robolectric.buildActivity(Class.forName(r.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), r.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished screen's result back to its caller. */
    static void close(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Taps a sign-in button; an SDK screen it opens answers at once (identity from the signin.* property). */
    static void signIn(Activity login, int button) {
        login.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (button != R.id.btn_naver_login) close(login, open(login));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void popup(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The server's answer to a login of this identity: result, and data of a known account. */
    static JsonObject serverLogin(String id, String joinType) throws IOException {
        return post("color/user/login", "{\"email\":\"" + id + "\",\"join_type\":\"" + joinType + "\"}", null);
    }

    static JsonObject post(String path, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.get().apiUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }
}
