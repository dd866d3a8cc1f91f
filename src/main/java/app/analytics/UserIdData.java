/*
 * Holds a user id alongside an allowNotCollect flag; neither value is checked or changed here.
 */
package app.analytics;

public final class UserIdData {
    public final String userId;
    public final boolean allowNotCollect;

    public UserIdData(String userId, boolean allowNotCollect) {
        this.userId = userId;
        this.allowNotCollect = allowNotCollect;
    }
}
