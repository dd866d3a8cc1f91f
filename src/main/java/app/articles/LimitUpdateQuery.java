package app.articles;

import y2.f0_2;
import y2.u_2;

public final class LimitUpdateQuery extends f0_2 {
    public LimitUpdateQuery(u_2 database) {
        super(database);
    }

    @Override // y2.f0_2
    public final String b() {
        // limit is an SQL keyword, so the column is bracket-quoted here and backtick-quoted in the
        // insert.
        return "UPDATE topicSubscriptionIncentiveImpressions SET [limit] = ? WHERE topicId = ?";
    }
}
