/*
 * Builds log entries stamped with the stored instance id, the current time, the session time and
 * device info, and hands each one to every listener in list order. Errors and events share the
 * sessionStart state, so session time runs from the last foreground entry of either kind. The
 * instance logError calls the static one, and logWithExtras and both log overloads end in
 * logEvent.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import no.pririno.newsapp.api.logging.LogError;
import no.pririno.newsapp.api.logging.LogEvent;
import no.pririno.newsapp.api.logging.LogExtras;
import no.pririno.newsapp.device.DeviceInfo;
import app.device.DeviceIdentifiers;

/**
 * Controller class which hands over logging events to registered log listeners
 **/
public final class AnalyticsLogger {
    public final List<LogListener> listeners;
    public final DeviceInfo deviceInfo;
    public final DeviceIdentifiers preferences;
    /**
     * Epoch milliseconds of the last foreground entry; 0 at construction and after a background
     * entry.
     */
    public long sessionStart;

    /**
     * Keeps the given list itself, so listeners added to it afterwards also receive entries.
     */
    public AnalyticsLogger(ArrayList<LogListener> listenerList, DeviceInfo deviceInfo, DeviceIdentifiers preferences) {
        this.listeners = listenerList;
        this.deviceInfo = deviceInfo;
        this.preferences = preferences;
    }

    public static void logError(AnalyticsLogger logger, String id, Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        long newValue;
        // These two ids update sessionStart before the entry is built. A foreground entry
        // therefore reports about 0 session time, and a background entry the length of the
        // session that it ends.
        long start = logger.sessionStart;
        if (Intrinsics.areEqual(id, "SYSTEM_APP-OPENED-IN-FOREGROUND")) {
            newValue = System.currentTimeMillis();
            logger.sessionStart = newValue;
            start = newValue;
        } else if (Intrinsics.areEqual(id, "SYSTEM_APP-ENTERED-BACKGROUND")) {
            newValue = 0;
            logger.sessionStart = newValue;
        }
        // A missing instance_id gives the text "null" instead of failing.
        String iid = logger.preferences.preferences.getString("instance_id", "null");
        Intrinsics.checkNotNull(iid);
        // Timestamp and session time come from two separate clock reads. With sessionStart 1000
        // and now 61000, session time is 60000; with sessionStart 0, before any foreground entry
        // or after a background one, it equals the whole epoch time.
        final LogError err = new LogError(id,
                iid,
                error,
                System.currentTimeMillis(),
                System.currentTimeMillis() - start,
                logger.deviceInfo,
                null);
        // Listeners run synchronously in order; an exception from one skips the rest and reaches
        // the caller.
        for (LogListener l : logger.listeners) {
            l.onError(err);
        }
    }

    /** The instance form of {@link #logError(AnalyticsLogger, String, Throwable)}. */
    public final void logError(String id, Throwable error) {
        logError(this, id, error);
    }

    public final void logEvent(String id, LogExtras extras) {
        Intrinsics.checkNotNullParameter(id, "id");
        long newValue;
        long start = this.sessionStart;
        if (Intrinsics.areEqual(id, "SYSTEM_APP-OPENED-IN-FOREGROUND")) {
            newValue = System.currentTimeMillis();
            this.sessionStart = newValue;
            start = newValue;
        } else if (Intrinsics.areEqual(id, "SYSTEM_APP-ENTERED-BACKGROUND")) {
            newValue = 0;
            this.sessionStart = newValue;
        }
        String iid = preferences.preferences.getString("instance_id", "null");
        Intrinsics.checkNotNull(iid);
        final LogEvent evt = new LogEvent(id,
                iid,
                System.currentTimeMillis(),
                System.currentTimeMillis() - start,
                deviceInfo,
                extras);
        for (LogListener l : listeners) {
            l.onEvent(evt);
        }
    }

    public final void logWithExtras(LogExtras extras) {
        Intrinsics.checkNotNullParameter(extras, "extras");
        // The event id is the string form of the extras, so it depends on how LogExtras implements
        // toString.
        String id = extras.toString();
        this.logEvent(id, extras);
    }

    /** The web page's short form of {@link #logEvent}. */
    public final void log(String id, LogExtras extras) {
        logEvent(id, extras);
    }

    /** The screens' short form of {@link #logWithExtras}. */
    public final void log(LogExtras extras) {
        logWithExtras(extras);
    }
}
