// Stand-in for the Kakao SDK v1 (com.kakao.auth.Session), which no registry serves. open() signs in the
// identity named by the system property "signin.kakao" ("id|name|email|imageUrl", id a number) or fails as
// a cancel when it is unset; the access token carries that identity for UserManagement.me.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kakao.util.exception.KakaoException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {
    private static final Session currentSession = new Session();
    private final List<ISessionCallback> callbacks = new CopyOnWriteArrayList<>();
    private String accessToken;

    public static Session getCurrentSession() {
        return currentSession;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void open(AuthType authType, Activity activity) {
        String identity = System.getProperty("signin.kakao");
        new Handler(Looper.getMainLooper()).post(() -> {
            accessToken = identity == null || identity.isEmpty() ? null : identity;
            for (ISessionCallback callback : callbacks) {
                if (accessToken != null) callback.onSessionOpened();
                else callback.onSessionOpenFailed(new KakaoException("CANCELED_OPERATION"));
            }
        });
    }

    /** Sign-in here ends without an activity of its own, so no result belongs to the session. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void close() {
        accessToken = null;
    }
}
