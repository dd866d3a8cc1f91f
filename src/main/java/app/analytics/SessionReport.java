package app.analytics;

/**
 * A message that goes out of the session through AnalyticsHub or a SessionHost. The code is the one
 * its sender gives: for a flush, the reason.
 */
public class SessionReport extends EventMessage {
    public final int code;

    public SessionReport(EventType type, Object payload, int code) {
        super(type, payload);
        this.code = code;
    }
}
