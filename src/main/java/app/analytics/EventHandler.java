package app.analytics;

/**
 * Receives the events of an EventQueueBase, or those routed to it.
 */
public interface EventHandler<T> {
    void handle(T event);
}
