package app.analytics;

/**
 * The hub's registry of events; EventDispatcher reads it.
 */
public final class EventRegistry {
}
