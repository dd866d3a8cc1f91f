package app.articles;

import y2.f0_2;
import y2.u_2;

public final class SubscribedUpdateQuery extends f0_2 {
    public SubscribedUpdateQuery(u_2 database) {
        super(database);
    }

    @Override // y2.f0_2
    public final String b() {
        // updateSubscribed writes 1 or 0 at index 1. id = ? never matches a NULL id.
        return "UPDATE topics SET isSubscribed = ? WHERE id = ?";
    }
}
