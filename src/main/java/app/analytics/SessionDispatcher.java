package app.analytics;

/**
 * Takes the reports that AnalyticsHub passes on.
 */
public interface SessionDispatcher {
    void dispatchReport(SessionReport report);
}
