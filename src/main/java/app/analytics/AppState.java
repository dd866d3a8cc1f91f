/*
 * The two app states that an AppStateEvent reports.
 */
package app.analytics;

public enum AppState {
    FOREGROUND,
    BACKGROUND
}
