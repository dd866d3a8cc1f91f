/*
 * Receives each event and error that AnalyticsLogger fans out.
 */
package app.logging;

import no.pririno.newsapp.api.logging.LogError;
import no.pririno.newsapp.api.logging.LogEvent;

public interface LogListener {

    void onEvent(LogEvent event);

    void onError(LogError error);
}
