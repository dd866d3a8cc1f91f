/*
 * Session reports of three kinds: a network call, a session reset, or a flush with its reason.
 */
package app.analytics;

public final class RequestTask extends SessionReport {
    public RequestTask(NetworkRequest request, int code) {
        super(EventType.NETWORK, request, code);
    }

    public RequestTask(SessionReset reset, int code) {
        super(EventType.SESSION_RESET, reset, code);
    }

    /**
     * Private, so FLUSH_FRAME reports are made only through create, which pairs them with a
     * FlushPayload.
     */
    private RequestTask(EventType type, Object payload, int code) {
        super(type, payload, code);
    }

    /**
     * A flush request, for the reason the code and message give.
     */
    public static RequestTask create(int code, String message) {
        // SessionManager's codes are 1 when the sticky set completes, 3 when a session is
        // finalized, 7 for a push token refresh and 8 for data deletion.
        return new RequestTask(EventType.FLUSH_FRAME, new FlushPayload(message), code);
    }
}
