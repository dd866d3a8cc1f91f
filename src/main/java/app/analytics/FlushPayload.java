/*
 * The reason for a flush request, which SessionManager matches by its text.
 */
package app.analytics;

public final class FlushPayload {
    public final String message;

    public FlushPayload(String message) {
        this.message = message;
    }
}
