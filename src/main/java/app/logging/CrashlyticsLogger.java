package app.logging;

import e8.q_2;
import e8.t_2;
import e8.x_2;

import no.pririno.newsapp.api.logging.LogError;
import no.pririno.newsapp.api.logging.LogEvent;

public final class CrashlyticsLogger implements LogListener {

    /**
     * Events are ignored; only errors reach Crashlytics.
     */
    @Override
    public final void onEvent(LogEvent event) {

    }

    @Override
    public final void onError(LogError error) {
        // The component is looked up on each error, and its absence throws. That throw stops
        // AnalyticsLogger's listener loop for the remaining listeners.
        a8.d_2 crashlytics = r7.e_2.c().b(a8.d_2.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        String errorMessage = "Error: " + error;
        x_2 core = crashlytics.a;
        long elapsed = System.currentTimeMillis() - core.d;
        t_2 controller = core.g;
        q_2 logTask = new q_2(controller, elapsed, errorMessage);
        controller.d.a(logTask);
    }
}
