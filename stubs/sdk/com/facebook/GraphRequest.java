// Stand-in for the Facebook SDK's login part (com.facebook.GraphRequest): the "me" request answers, on the
// main thread, the fields asked for ("fields" parameter; id and name by default) of the identity the token
// carries, or null once that token is no longer the current one (logged out).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        if (accessToken != AccessToken.getCurrentAccessToken()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(null, new GraphResponse()));
            return;
        }
        String[] identity = Arrays.copyOf(accessToken.getToken().split("\\|", -1), 4);
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                switch (field.trim()) {
                    case "id": me.put("id", identity[0]); break;
                    case "name": me.put("name", identity[1]); break;
                    case "email": me.put("email", identity[2]); break;
                    case "picture": me.put("picture", new JSONObject().put("data", new JSONObject().put("url", identity[3]))); break;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
