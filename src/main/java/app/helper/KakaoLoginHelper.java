/*
 * Registers a one-time session callback, opens the Kakao session, and on success asks for the
 * user's profile before calling the listener. Each login adds a fresh callback that removes itself
 * whichever way the session ends, so earlier listeners are not called again by later logins. A
 * failed open and a session closed during the profile request both report failure with the kakao
 * join type.
 */
package app.helper;

import android.app.Activity;

import app.callback.JoinSuccessListener;
import app.model.JoinType;

import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;

/**
 * Kakao sign-in: opens the session, then hands on the user's id, nickname (as name and nickname)
 * and profile image.
 */
public class KakaoLoginHelper {
    private static KakaoLoginHelper instance = null;

    public static KakaoLoginHelper getInstance() {
        if (instance == null)
            instance = new KakaoLoginHelper();
        return instance;
    }

    public void login(Activity activity, JoinSuccessListener listener) {
        Session.getCurrentSession().addCallback(new ISessionCallback() {
            @Override
            public void onSessionOpened() {
                // Removed before anything else so this listener fires for this login only.
                Session.getCurrentSession().removeCallback(this);
                requestMe(listener);
            }

            @Override
            public void onSessionOpenFailed(KakaoException exception) {
                Session.getCurrentSession().removeCallback(this);
                listener.onFailure(JoinType.kakao);
            }
        });
        // Called after addCallback so the callback is already registered when the outcome is
        // reported.
        Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, activity);
    }

    private void requestMe(JoinSuccessListener listener) {
        UserManagement.getInstance().me(new MeV2ResponseCallback() {
            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                listener.onFailure(JoinType.kakao);
            }

            @Override
            public void onSuccess(MeV2Response result) {
                // The numeric id is turned into a string, the form the listener takes.
                listener.onSuccess(JoinType.kakao, String.valueOf(result.getId()), result.getNickname(),
                        result.getNickname(), result.getProfileImagePath());
            }
        });
    }

    public void logout() {
        // The logout outcome is not reported to anyone; the completion callback does nothing.
        UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
            @Override
            public void onCompleteLogout() {
            }
        });
    }
}
