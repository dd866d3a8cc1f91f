package app.articles;

import y2.f0_2;
import y2.u_2;

public final class SilentUpdateQuery extends f0_2 {
    public SilentUpdateQuery(u_2 database) {
        super(database);
    }

    @Override // y2.f0_2
    public final String b() {
        // Same shape as SubscribedUpdateQuery: the flag at index 1 and the id at index 2.
        return "UPDATE topics SET isSilent = ? WHERE id = ?";
    }
}
