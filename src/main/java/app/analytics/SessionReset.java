package app.analytics;

/**
 * The payload of a request to start the session afresh.
 */
public final class SessionReset {
}
