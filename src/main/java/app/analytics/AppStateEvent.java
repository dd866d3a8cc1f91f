package app.analytics;

/**
 * The app came to the foreground or went to the background.
 */
public final class AppStateEvent {
    public final AppState state;

    public AppStateEvent(AppState state) {
        this.state = state;
    }
}
