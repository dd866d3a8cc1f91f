/*
 * Receives EventMessages; SessionManager implements it to drive its session state.
 */
package app.analytics;

public interface EventSubscriber {
    void onEvent(EventMessage message);
}
