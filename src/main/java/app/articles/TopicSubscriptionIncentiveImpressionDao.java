/*
 * Declares the Continuation-based operations on per-topic impression records: a read by topic id,
 * a bulk insert, and separate updates of count and of limit.
 */
package app.articles;

import kotlin.coroutines.Continuation;

import java.util.List;

public abstract class TopicSubscriptionIncentiveImpressionDao {
    public abstract Object findByTopicId(String topicId, Continuation<? super TopicSubscriptionIncentiveImpressions> continuation);

    public abstract Object insertAll(TopicSubscriptionIncentiveImpressions[] impressions, Continuation<? super List<Long>> continuation);

    public abstract Object updateCount(String topicId, long count, Continuation<? super Integer> continuation);

    public abstract Object updateLimit(String topicId, long limit, Continuation<? super Integer> continuation);
}
