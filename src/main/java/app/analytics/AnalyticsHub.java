/*
 * Lazily created shared hub holding a session holder, an event registry and a dispatcher built on
 * that registry; dispatch forwards a report to the session timer's dispatcher, dropping it when
 * none is set.
 */
package app.analytics;

public final class AnalyticsHub {
    public static AnalyticsHub instance;
    public final SessionHolder hub = new SessionHolder();
    public final EventRegistry queue = new EventRegistry();
    public final EventDispatcher dispatcher = new EventDispatcher(queue);

    public static synchronized AnalyticsHub getInstance() {
        if (instance == null) {
            instance = new AnalyticsHub();
        }
        return instance;
    }

    public final void dispatch(SessionReport report) {
        SessionDispatcher dispatch = hub.timer.dispatcher;
        if (dispatch != null) {
            dispatch.dispatchReport(report);
        }
    }
}
