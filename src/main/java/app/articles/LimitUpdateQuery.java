/*
 * Supplies reusable SQL that sets one topic's impression limit; limit is bracketed because it is
 * an SQL keyword.
 */
package app.articles;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class LimitUpdateQuery extends SharedSQLiteStatement {
    public LimitUpdateQuery(RoomDatabase database) {
        super(database);
    }

    @Override // y2.f0_2
    public final String createQuery() {
        return "UPDATE topicSubscriptionIncentiveImpressions SET [limit] = ? WHERE topicId = ?";
    }
}
