package app.analytics;

/**
 * A change of the app's state: stateFlags is the app state (2 foreground, 3 background), otherFlags
 * whether it starts (1) or ends (2). delay is the finalize delay in milliseconds and sessionId the id
 * that a new session takes.
 */
public final class ReportingPayload {
    public final int stateFlags;
    public final int otherFlags;
    public final boolean isFinal;
    public final long delay;
    public final long sessionId;

    public ReportingPayload(int stateFlags, int otherFlags, boolean isFinal, long delay, long sessionId) {
        this.stateFlags = stateFlags;
        this.otherFlags = otherFlags;
        this.isFinal = isFinal;
        this.delay = delay;
        this.sessionId = sessionId;
    }
}
