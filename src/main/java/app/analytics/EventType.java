package app.analytics;

/**
 * The types of EventMessage. The first eleven reach SessionManager; the rest name the reports that
 * the package's parts dispatch.
 */
public enum EventType {
    SESSION_INFO,
    APP_STATE,
    APP_INFO,
    REPORTED_ID,
    DEVICE_PROPERTIES,
    SESSION_ID,
    FLUSH_FRAME,
    REPORTING,
    ANALYTICS_ERROR,
    CCPA_DELETION,
    NOTIFICATION,
    /** A session's span, from ReportFactory. */
    SESSION,
    NETWORK,
    SESSION_RESET,
    TRACKING,
    PROFILE,
    EVENT
}
