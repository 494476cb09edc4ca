// Stand-in for the IGAWorks SDK (com.igaworks.IgawCommon), which no registry serves: a no-op session tracker.
package com.igaworks;

import android.app.Activity;
import android.app.Application;

public class IgawCommon {
    public static void autoSessionTracking(Application application) {
    }

    public static void startSession(Activity activity) {
    }

    public static void endSession() {
    }

    public static void protectSessionTracking(Activity activity) {
    }
}
