/*
 * Starts a Facebook login with the public_profile permission and, on success, asks the Graph API
 * for the user's profile before calling the listener. The LoginManager reports its result only
 * through the helper's single CallbackManager, so the hosting activity has to pass its activity
 * result to getCallbackManager() before any callback below can run. Cancel, an SDK error and an
 * empty profile reply all end in onFailure with the facebook join type; logOut clears the SDK
 * login.
 */
package app.helper;

import android.app.Activity;
import android.os.Bundle;

import app.callback.JoinSuccessListener;
import app.model.JoinType;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook sign-in: the result comes back through getCallbackManager(), then the "me" request
 * hands on the user's id, name (as name and nickname) and picture.
 */
public class FacebookLoginHelper {
    private static FacebookLoginHelper instance = null;
    /**
     * Made once per helper, so every login registers on the same manager that the activity
     * forwards its results to.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static FacebookLoginHelper getInstance() {
        if (instance == null)
            instance = new FacebookLoginHelper();
        return instance;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void login(Activity activity, JoinSuccessListener listener) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestMe(loginResult.getAccessToken(), listener);
            }

            @Override
            public void onCancel() {
                listener.onFailure(JoinType.facebook);
            }

            @Override
            public void onError(FacebookException error) {
                listener.onFailure(JoinType.facebook);
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    private void requestMe(AccessToken accessToken, JoinSuccessListener listener) {
        // The reply arrives in this later callback; a null object is treated as a failed sign-in.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
            if (object == null) {
                listener.onFailure(JoinType.facebook);
                return;
            }
            String picture = object.optJSONObject("picture").optJSONObject("data").optString("url");
            listener.onSuccess(JoinType.facebook, object.optString("id"), object.optString("name"),
                    object.optString("name"), picture);
        });
        Bundle parameters = new Bundle();
        // Limits the reply to the three fields read above; the picture comes back nested as
        // picture.data.url.
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void logOut() {
        LoginManager.getInstance().logOut();
    }
}
