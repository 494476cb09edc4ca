// Stand-in for the Kakao SDK v1 (com.kakao.usermgmt.UserManagement): me() answers with the identity the open
// session's token carries; requestLogout() closes the session.
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;

import java.util.Arrays;

public class UserManagement {
    private static final UserManagement instance = new UserManagement();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UserManagement getInstance() {
        return instance;
    }

    /**
     * No network request here, unlike the SDK's me(), which asks Kakao's user API for the profile.
     */
    public void me(MeV2ResponseCallback callback) {
        String token = Session.getCurrentSession().getAccessToken();
        mainHandler.post(() -> {
            if (token == null) {
                callback.onSessionClosed(new ErrorResult());
            } else {
                callback.onSuccess(new MeV2Response(Arrays.copyOf(token.split("\\|", -1), 4)));
            }
        });
    }

    public void requestLogout(LogoutResponseCallback callback) {
        Session.getCurrentSession().close();
        mainHandler.post(callback::onCompleteLogout);
    }
}
