/*
 * Builds SESSION reports from a session's id, start, end and type, always with code 0.
 */
package app.analytics;

public final class ReportFactory {
    /**
     * The report of a session's span.
     */
    public static SessionReport create(long sessionId, long startTime, long endTime, int sessionType) {
        return new SessionReport(EventType.SESSION, new SessionSpan(sessionId, startTime, endTime, sessionType), 0);
    }
}
