/*
 * A user's id and allowNotCollect flag, carried as the payload of a ProfileRequest.
 */
package app.analytics;

public final class ProfileData {
    public final String userId;
    public final boolean allowNotCollect;

    public ProfileData(String userId, boolean allowNotCollect) {
        this.userId = userId;
        this.allowNotCollect = allowNotCollect;
    }
}
