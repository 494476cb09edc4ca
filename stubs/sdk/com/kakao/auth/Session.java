// Stand-in for the Kakao SDK v1 (com.kakao.auth.Session), which no registry serves. open() starts
// KakaoLoginActivity for result; the caller hands that result to handleActivityResult, which opens the session
// (the access token carries the signed-in identity for UserManagement.me) or fails as a cancel.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.util.exception.KakaoException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {
    private static final int LOGIN_REQUEST_CODE = 0x4B41;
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
        activity.startActivityForResult(new Intent(activity, KakaoLoginActivity.class), LOGIN_REQUEST_CODE);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) return false;
        accessToken = resultCode == Activity.RESULT_OK ? data.getStringExtra("access_token") : null;
        for (ISessionCallback callback : callbacks) {
            if (accessToken != null) callback.onSessionOpened();
            else callback.onSessionOpenFailed(new KakaoException("CANCELED_OPERATION"));
        }
        return true;
    }

    public void close() {
        accessToken = null;
    }
}
