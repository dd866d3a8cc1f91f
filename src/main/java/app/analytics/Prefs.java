/*
 * Reads and writes the session's stored values in one private SharedPreferences file.
 * SessionManager keeps the last stored HTTP errors and the last session id here.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import platform.CoroutineUtils;

/**
 * The session's stored values, in a SharedPreferences file of their own on CoroutineUtils.appContext.
 */
public final class Prefs {
    public static final String NAME = "analytics_session";

    /**
     * The default comes before the key here, which is the reverse of getString.
     */
    public static int getInt(int defaultValue, String key) {
        return preferences().getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    /**
     * apply writes to disk in the background, but the change is visible to reads at once.
     */
    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    /**
     * CoroutineUtils.appContext must be set before any of these methods is called.
     */
    private static SharedPreferences preferences() {
        return CoroutineUtils.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
