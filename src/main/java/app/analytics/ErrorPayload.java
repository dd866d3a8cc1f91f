package app.analytics;

/**
 * An analytics error: its code (3 is a process crash, others are HTTP status codes), message, the
 * report it concerns and whether it was fatal.
 */
public final class ErrorPayload {
    public final int code;
    public final String message;
    public final String identifier;
    public final boolean fatal;

    public ErrorPayload(int code, String message, String identifier, boolean fatal) {
        this.code = code;
        this.message = message;
        this.identifier = identifier;
        this.fatal = fatal;
    }
}
