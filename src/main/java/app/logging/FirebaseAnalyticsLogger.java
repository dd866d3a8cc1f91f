/*
 * Turns each log event into a Firebase Analytics event, with the event's data map as string bundle
 * parameters and its id as the event name; errors are ignored.
 */
package app.logging;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import no.pririno.newsapp.api.logging.LogError;
import no.pririno.newsapp.api.logging.LogEvent;

public final class FirebaseAnalyticsLogger implements LogListener {
    public final FirebaseAnalytics analytics;

    public FirebaseAnalyticsLogger(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // The FirebaseAnalytics instance is fetched once here and reused for every event.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(application);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(application)");
        analytics = instance;
    }

    @Override
    public final void onEvent(LogEvent event) {
        Bundle data = new Bundle();
        // Entries are copied in the map's iteration order, each as a string parameter.
        for (Map.Entry<String, String> entry : event.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        String id = event.getId();
        Intrinsics.checkNotNullParameter(id, "<this>");
        // Event name: dashes become underscores, cut to at most 40 characters
        String snakeCase = id.replace('-', '_');
        Intrinsics.checkNotNullExpressionValue(snakeCase, "this as java.lang.String\u2026replace(oldChar, newChar)");
        int length = snakeCase.length();
        // E.g. "SYSTEM_APP-OPENED-IN-FOREGROUND" becomes "SYSTEM_APP_OPENED_IN_FOREGROUND", 31
        // characters and kept whole, while a 45-character id loses its last five.
        String eventName = snakeCase.substring(0, 40 <= length ? 40 : length);
        Intrinsics.checkNotNullExpressionValue(eventName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        analytics.logEvent(eventName, data);
    }

    @Override
    public final void onError(LogError error) {
    }
}
