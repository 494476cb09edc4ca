package app.helper;

import android.util.Log;

import java.util.Map;

/**
 * Records page and action events with their parameters and the signed-in user's idx; events
 * before init() are dropped.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics instance = null;

    private boolean started = false;
    private String userId;

    public static Analytics getInstance() {
        if (instance == null)
            instance = new Analytics();
        return instance;
    }

    public void init() {
        started = true;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void logEvent(String event) {
        logEvent(event, null);
    }

    public void logEvent(String event, Map<String, String> params) {
        if (!started)
            return;
        Log.i(TAG, event + (params == null ? "" : " " + params) + (userId == null ? "" : " user=" + userId));
    }
}
