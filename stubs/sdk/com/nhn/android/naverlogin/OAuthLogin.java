// Stand-in for the Naver login SDK (com.nhn.android.naverlogin.OAuthLogin), which no registry serves. Sign-in
// takes the identity named by the system property "signin.naver" ("id|name|email|imageUrl") and fails as a
// cancel when it is unset; the access token carries that identity, and the profile API answers from it.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class OAuthLogin {
    private static final OAuthLogin instance = new OAuthLogin();
    private String accessToken;

    public static OAuthLogin getInstance() {
        return instance;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        String identity = System.getProperty("signin.naver");
        accessToken = identity == null || identity.isEmpty() ? null : identity;
        handler.sendEmptyMessage(accessToken != null ? 1 : 0);
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    /** Answers the profile API ("https://openapi.naver.com/v1/nid/me") for the user the token names. */
    public String requestApi(Context context, String accessToken, String url) {
        try {
            if (accessToken == null || !url.endsWith("/v1/nid/me")) {
                return new JSONObject().put("resultcode", "024").put("message", "Authentication failed").toString();
            }
            String[] identity = Arrays.copyOf(accessToken.split("\\|", -1), 4);
            JSONObject response = new JSONObject().put("id", identity[0]).put("nickname", identity[1])
                    .put("name", identity[1]).put("email", identity[2]).put("profile_image", identity[3]);
            return new JSONObject().put("resultcode", "00").put("message", "success").put("response", response).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void logout(Context context) {
        accessToken = null;
    }
}
