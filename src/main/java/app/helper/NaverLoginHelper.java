/*
 * Runs the Naver OAuth login, then fetches the profile and passes it to the listener on the main
 * thread. login must come first: it stores the application context that requestProfile and logout
 * use. The profile call blocks, so it and the JSON parsing run on the io scheduler; a failed call,
 * an unparsable reply or a result code other than "00" reports failure with the naver join type.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;

import app.callback.JoinSuccessListener;
import app.model.JoinType;

import com.dorvenor.hairfitcolor.data.Naver;
import com.google.gson.Gson;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Naver sign-in: after the OAuth login the profile API is read off the main thread, then the
 * user's id, name, nickname and profile image are handed on.
 */
public class NaverLoginHelper {
    private static final String PROFILE_URL = "https://openapi.naver.com/v1/nid/me";
    private static NaverLoginHelper instance = null;

    // logout() takes no context, so the one from login is kept
    private Context context;

    public static NaverLoginHelper getInstance() {
        if (instance == null)
            instance = new NaverLoginHelper();
        return instance;
    }

    public void login(Activity activity, JoinSuccessListener listener) {
        // The application context outlives the activity, so the singleton can keep it without
        // holding on to the activity.
        context = activity.getApplicationContext();
        OAuthLogin.getInstance().startOauthLoginActivity(activity, new OAuthLoginHandler() {
            @Override
            public void run(boolean success) {
                if (success)
                    requestProfile(listener);
                else
                    listener.onFailure(JoinType.naver);
            }
        });
    }

    private void requestProfile(JoinSuccessListener listener) {
        OAuthLogin oAuthLogin = OAuthLogin.getInstance();
        String accessToken = oAuthLogin.getAccessToken(context);
        // requestApi returns the reply body as a string; it is parsed on the io thread, and
        // observeOn delivers the JSONObject to the main thread so the listener can touch views.
        Observable.fromCallable(() -> new JSONObject(oAuthLogin.requestApi(context, accessToken, PROFILE_URL)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        json -> {
                            // A missing resultcode reads as an empty string and also counts as
                            // failure.
                            if (!"00".equals(json.optString("resultcode"))) {
                                listener.onFailure(JoinType.naver);
                                return;
                            }
                            // Only the nested response object holds the profile; Gson maps it onto
                            // the Naver fields.
                            Naver naver = new Gson().fromJson(json.getJSONObject("response").toString(), Naver.class);
                            listener.onSuccess(JoinType.naver, naver.getId(), naver.getName(), naver.getNickname(), naver.getProfileImage());
                        },
                        error -> listener.onFailure(JoinType.naver)
                );
    }

    public void logout() {
        // Before the first login there is no context, so logout is skipped.
        if (context != null)
            OAuthLogin.getInstance().logout(context);
    }
}
