/*
 * Reads and writes each setting under its own string key in one private SharedPreferences file,
 * reached through the application instance so callers need no Context. Getters fall back to their
 * defaults until a setter has stored a value, and each setter writes only its own key. Getter and
 * setter of one setting must use the same key literal; a mismatch would make the getter always
 * return its default.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvenor.hairfitcolor.base.BaseApplication;

/**
 * App settings kept in SharedPreferences. Defaults: first start and first camera true, guest mode
 * false, push "Y", timers 0, no token or camera position.
 */
public class PreferenceHelper {
    private static final String PREF_NAME = "hairfitcolor";

    /**
     * Looked up on each call; the platform caches the instance per file name, so this stays cheap.
     */
    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit() {
        // A new editor per write; the setters finish it with apply(), which updates memory at once
        // and writes the file in the background.
        return getPreferences().edit();
    }

    public static boolean isGuestMode() {
        return getPreferences().getBoolean("GuestMode", false);
    }

    public static void setGuestMode(boolean guestMode) {
        edit().putBoolean("GuestMode", guestMode).apply();
    }

    public static String getAccountToken() {
        // null when no token has been saved.
        return getPreferences().getString("AccountToken", null);
    }

    public static void setAccountToken(String token) {
        edit().putString("AccountToken", token).apply();
    }

    /**
     * "Y" or "N"; push stays on until it is turned off.
     */
    public static String getPushYn() {
        return getPreferences().getString("PushYn", "Y");
    }

    public static void setPushYn(String pushYn) {
        edit().putString("PushYn", pushYn).apply();
    }

    public static String getFirebaseMessageToken() {
        // null until a token has been stored.
        return getPreferences().getString("FirebaseMessageToken", null);
    }

    public static void setFirebaseMessageToken(String token) {
        edit().putString("FirebaseMessageToken", token).apply();
    }

    public static int getFirebaseMessageCount() {
        return getPreferences().getInt("FirebaseMessageCount", 0);
    }

    public static void setFirebaseMessageCount(int count) {
        edit().putInt("FirebaseMessageCount", count).apply();
    }

    public static boolean isFirstStart() {
        // Stays true until setFirstStart(false) is called.
        return getPreferences().getBoolean("FirstStart", true);
    }

    public static void setFirstStart(boolean firstStart) {
        edit().putBoolean("FirstStart", firstStart).apply();
    }

    public static boolean isFirstCamera() {
        return getPreferences().getBoolean("FirstCamera", true);
    }

    public static void setFirstCamera(boolean firstCamera) {
        edit().putBoolean("FirstCamera", firstCamera).apply();
    }

    public static boolean isUseVideoGuide() {
        // UseVideoGuide defaults to false, unlike the first-start flags.
        return getPreferences().getBoolean("UseVideoGuide", false);
    }

    public static void setUseVideoGuide(boolean useVideoGuide) {
        edit().putBoolean("UseVideoGuide", useVideoGuide).apply();
    }

    public static String getCameraPosition() {
        return getPreferences().getString("CameraPosition", null);
    }

    public static void setCameraPosition(String cameraPosition) {
        edit().putString("CameraPosition", cameraPosition).apply();
    }

    public static int getAlarmTime() {
        // Seconds, as the setter's parameter names them.
        return getPreferences().getInt("AlarmTime", 0);
    }

    public static void setAlarmTime(int seconds) {
        edit().putInt("AlarmTime", seconds).apply();
    }

    public static int getFirstAlarmTime() {
        return getPreferences().getInt("FirstAlarmTime", 0);
    }

    public static void setFirstAlarmTime(int seconds) {
        edit().putInt("FirstAlarmTime", seconds).apply();
    }
}
