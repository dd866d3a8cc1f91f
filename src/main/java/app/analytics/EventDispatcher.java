/*
 * Holds the hub's EventRegistry, which is set once at construction.
 */
package app.analytics;

public final class EventDispatcher {
    public final EventRegistry registry;

    public EventDispatcher(EventRegistry registry) {
        this.registry = registry;
    }
}
