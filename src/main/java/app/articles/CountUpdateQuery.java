package app.articles;

import y2.f0_2;
import y2.u_2;

public final class CountUpdateQuery extends f0_2 {
    public CountUpdateQuery(u_2 database) {
        super(database);
    }

    @Override // y2.f0_2
    public final String b() {
        // topicId = ? never matches a NULL topicId, because = with NULL is never true in SQL.
        return "UPDATE topicSubscriptionIncentiveImpressions SET count = ? WHERE topicId = ?";
    }
}
