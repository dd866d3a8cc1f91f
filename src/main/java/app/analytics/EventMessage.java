package app.analytics;

/**
 * A typed message with a payload whose class the type decides. Released once it has been handed on.
 */
public class EventMessage {
    public final EventType type;
    public final Object payload;
    public volatile boolean released;

    public EventMessage(EventType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public EventType getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * Marks the message as handed on to its receiver.
     */
    public void release() {
        released = true;
    }
}
