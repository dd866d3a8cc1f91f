package logging;

import android.util.Log;

/**
 * The session log: each session state change is written as a debug line.
 */
public final class Logger {
    public static final String TAG = "AnalyticsSession";

    public static void log(int sessionState) {
        Log.d(TAG, "Session state: " + sessionState);
    }
}
