package app.articles;

import app.coroutine.d_2;

import java.util.List;

public abstract class TopicSubscriptionIncentiveImpressionDao {
    public abstract Object findByTopicId(String topicId, d_2<? super TopicSubscriptionIncentiveImpressions> continuation);

    public abstract Object insertAll(TopicSubscriptionIncentiveImpressions[] impressions, d_2<? super List<Long>> continuation);

    /**
     * Changes only a row that already exists. A topic never inserted through insertAll has no row
     * to change.
     */
    public abstract Object updateCount(String topicId, long count, d_2<? super Integer> continuation);

    public abstract Object updateLimit(String topicId, long limit, d_2<? super Integer> continuation);
}
