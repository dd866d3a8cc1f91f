package app.analytics;

/**
 * A request to the session: kind 3 resets it, 2 turns tracking on and 1 turns it off.
 */
public final class RequestEvent {
    public final int kind;

    public RequestEvent(int kind) {
        this.kind = kind;
    }
}
