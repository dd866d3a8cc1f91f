/*
 * The payload of a TrackingRequest; enabled holds the requested tracking state.
 */
package app.analytics;

public final class TrackingToggle {
    public final boolean enabled;

    public TrackingToggle(boolean enabled) {
        this.enabled = enabled;
    }
}
