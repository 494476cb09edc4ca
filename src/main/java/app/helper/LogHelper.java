/*
 * Static shortcuts to android.util.Log at debug and error level, with the tag passed through.
 */
package app.helper;

import android.util.Log;

public class LogHelper {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
