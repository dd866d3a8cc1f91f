/*
 * Supplies reusable SQL that sets the stored count of one topic's impression row, binding count
 * first and topicId second.
 */
package app.articles;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class CountUpdateQuery extends SharedSQLiteStatement {
    public CountUpdateQuery(RoomDatabase database) {
        super(database);
    }

    @Override // y2.f0_2
    public final String createQuery() {
        return "UPDATE topicSubscriptionIncentiveImpressions SET count = ? WHERE topicId = ?";
    }
}
