package app.articles;

import y2.u_2;

public final class TopicSubscriptionIncentiveImpressionInsertAdapter extends y2.l_2 {
    public TopicSubscriptionIncentiveImpressionInsertAdapter(u_2 database) {
        super(database);
    }

    @Override // y2.l_2
    public final String b() {
        // OR IGNORE skips a row that breaks a uniqueness constraint and keeps the stored count and
        // limit. Use updateCount or updateLimit to change an existing topic.
        return "INSERT OR IGNORE INTO `topicSubscriptionIncentiveImpressions` (`topicId`,`count`,`limit`) VALUES (?,?,?)";
    }

    @Override // y2.l_2
    public final void d(d3.f_2 statement, Object obj) {
        TopicSubscriptionIncentiveImpressions impressions = (TopicSubscriptionIncentiveImpressions) obj;
        String topicId = impressions.topicId;
        if (topicId == null) {
            statement.z(1);
        } else {
            statement.o(1, topicId);
        }
        statement.N(2, impressions.count);
        statement.N(3, impressions.limit);
    }
}
