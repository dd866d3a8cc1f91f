package app.analytics;

/**
 * Tells its observers when the app's state changes.
 */
public class AppStateSource extends EventQueueBase<AppStateEvent> {
}
