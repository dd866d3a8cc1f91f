package app.analytics;

import android.os.Build;

import java.io.Closeable;
import java.io.IOException;

public final class StringUtils {
    /**
     * The longest event name kept; longer ones are cut.
     */
    public static final int MAX_NAME_LENGTH = 255;

    /**
     * Whether the device runs the given API level or a later one.
     */
    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * Trimmed and cut to MAX_NAME_LENGTH characters; null stays null.
     */
    public static String normalize(String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        return trimmed.length() > MAX_NAME_LENGTH ? trimmed.substring(0, MAX_NAME_LENGTH) : trimmed;
    }

    /**
     * Null becomes the empty string, so a record never carries a null name.
     */
    public static String sanitize(String name) {
        return name == null ? "" : name;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Reports an HTTP error that an earlier run stored, as an analytics error through AnalyticsHub.
     */
    public static void reportStoredError(int code, String message, String identifier, boolean fatal) {
        ErrorPayload error = new ErrorPayload(code, message, identifier, fatal);
        AnalyticsHub.getInstance().dispatch(new SessionReport(EventType.ANALYTICS_ERROR, error, code));
    }
}
