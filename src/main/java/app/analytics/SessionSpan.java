package app.analytics;

/**
 * A session's id, start and end (elapsed-realtime milliseconds, Long.MIN_VALUE while unset) and type.
 */
public final class SessionSpan {
    public final long sessionId;
    public final long startTime;
    public final long endTime;
    public final int sessionType;

    public SessionSpan(long sessionId, long startTime, long endTime, int sessionType) {
        this.sessionId = sessionId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sessionType = sessionType;
    }
}
