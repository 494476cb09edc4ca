// Stand-in for the Facebook SDK's core (see share/model/ShareHashtag for why it is not the served package): the
// application context the SDK was started with.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {
    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
