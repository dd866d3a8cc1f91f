/*
 * A TRACKING SessionReport carrying a TrackingToggle and its sender's code.
 */
package app.analytics;

public final class TrackingRequest extends SessionReport {
    public TrackingRequest(TrackingToggle toggle, int code) {
        super(EventType.TRACKING, toggle, code);
    }
}
