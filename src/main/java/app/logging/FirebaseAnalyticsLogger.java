package app.logging;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.n1;
import com.google.android.gms.internal.measurement.w1_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import ja.j_2;

import java.util.Map;

import no.pririno.newsapp.api.logging.LogError;
import no.pririno.newsapp.api.logging.LogEvent;

public final class FirebaseAnalyticsLogger implements LogListener {
    public final FirebaseAnalytics analytics;

    public FirebaseAnalyticsLogger(Application application) {
        j_2.f(application, "application");
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(application);
        j_2.e(instance, "getInstance(application)");
        analytics = instance;
    }

    @Override
    public final void onEvent(LogEvent event) {
        Bundle data = new Bundle();
        // Every data entry is copied into the Bundle as a string parameter under its own key.
        for (Map.Entry<String, String> entry : event.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        String id = event.getId();
        j_2.f(id, "<this>");
        // Event name: dashes become underscores, cut to at most 40 characters
        String snakeCase = id.replace('-', '_');
        j_2.e(snakeCase, "this as java.lang.String\u2026replace(oldChar, newChar)");
        int length = snakeCase.length();
        // Example: "SYSTEM_APP-OPENED-IN-FOREGROUND" becomes "SYSTEM_APP_OPENED_IN_FOREGROUND".
        // That is 31 characters, so nothing is cut.
        String eventName = snakeCase.substring(0, 40 <= length ? 40 : length);
        j_2.e(eventName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        w1_2 measurement = analytics.a;
        measurement.b(new n1(measurement, null, eventName, data, false));
    }

    /**
     * Errors are not sent to Firebase Analytics.
     */
    @Override
    public final void onError(LogError error) {
    }
}
