// Stand-in for the Facebook SDK's login part (com.facebook.login.LoginManager), which no registry serves.
// Sign-in takes the identity named by the system property "signin.facebook" ("id|name|email|imageUrl") and
// reports a cancel when it is unset. The outcome comes back, as on a device, as an activity result with
// request code 64206 through the CallbackManager the callback was registered with.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();
    private CallbackManager callbackManager;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("access_token")));
                callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String identity = System.getProperty("signin.facebook");
        boolean signedIn = identity != null && !identity.isEmpty();
        Intent data = new Intent().putExtra("access_token", identity);
        new Handler(Looper.getMainLooper()).post(() -> callbackManager.onActivityResult(LOGIN_REQUEST_CODE,
                signedIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
