/*
 * Tracks the current user id and dispatches a ProfileRequest when a new non-null id arrives with
 * allowNotCollect set.
 */
package app.analytics;

import java.util.Collections;

public final class UserIdHandler implements EventHandler {
  public String userId;

  @Override
  public final void handle(Object event) {
    UserIdData userIdData = (UserIdData) event;
    String newIdentity = userIdData.userId;
    // Equal ids are ignored, and with allowNotCollect false the stored id stays unchanged, so that
    // id is checked again next time.
    if (newIdentity != null && !newIdentity.equals(this.userId)) {
      boolean allowNotCollect = userIdData.allowNotCollect;
      if (allowNotCollect) {
        int i = SessionManager.state;
        Collections.emptyMap();
        this.userId = newIdentity;

        ProfileData profileData = new ProfileData(newIdentity, allowNotCollect);
        ProfileRequest profileRequest = new ProfileRequest(profileData, 5);
        AnalyticsHub.getInstance().dispatch(profileRequest);
      }
    }
  }
}
