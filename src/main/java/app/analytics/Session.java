package app.analytics;

/**
 * The session that ColdStartTracker's timings belong to.
 */
public final class Session {
}
