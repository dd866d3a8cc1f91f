/*
 * Writes each error to Crashlytics as a custom log line and ignores events.
 */
package app.logging;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import no.pririno.newsapp.api.logging.LogError;
import no.pririno.newsapp.api.logging.LogEvent;

public final class CrashlyticsLogger implements LogListener {

    @Override
    public final void onEvent(LogEvent event) {

    }

    @Override
    public final void onError(LogError error) {
        // Looked up from the default Firebase app on every error; a missing component throws
        // instead of dropping the error.
        FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        String errorMessage = "Error: " + error;
        crashlytics.log(errorMessage);
    }
}
