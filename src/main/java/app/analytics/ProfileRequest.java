/*
 * A PROFILE report that carries a user's ProfileData and a code.
 */
package app.analytics;

public final class ProfileRequest extends SessionReport {
    public ProfileRequest(ProfileData profile, int code) {
        super(EventType.PROFILE, profile, code);
    }
}
