/*
 * Lazily creates the single AnalyticsCore on the first getInstance call; the synchronized method
 * keeps simultaneous first calls from making two.
 */
package app.analytics;

/**
 * A process-wide singleton holding the session store.
 */
public final class AnalyticsCore {
    public static AnalyticsCore instance;
    public final SessionStore store = new SessionStore();

    public static synchronized AnalyticsCore getInstance() {
        if (instance == null) {
            instance = new AnalyticsCore();
        }
        return instance;
    }
}
