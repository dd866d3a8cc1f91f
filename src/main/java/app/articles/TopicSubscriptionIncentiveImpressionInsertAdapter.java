/*
 * Binds an impression record to an INSERT OR IGNORE into topicSubscriptionIncentiveImpressions, in
 * the order topicId, count, limit. The backticks let limit, an SQL keyword, serve as a column
 * name.
 */
package app.articles;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TopicSubscriptionIncentiveImpressionInsertAdapter extends EntityInsertionAdapter {
    public TopicSubscriptionIncentiveImpressionInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // y2.l_2
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `topicSubscriptionIncentiveImpressions` (`topicId`,`count`,`limit`) VALUES (?,?,?)";
    }

    /**
     * A null topicId binds SQL NULL; count and limit are primitive longs and always bind as
     * numbers.
     */
    @Override // y2.l_2
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        TopicSubscriptionIncentiveImpressions impressions = (TopicSubscriptionIncentiveImpressions) obj;
        String topicId = impressions.topicId;
        if (topicId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, topicId);
        }
        statement.bindLong(2, impressions.count);
        statement.bindLong(3, impressions.limit);
    }
}
