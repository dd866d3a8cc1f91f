package app.articles

abstract class TopicSubscriptionIncentiveImpressionDao {
    abstract suspend fun findByTopicId(topicId: String): TopicSubscriptionIncentiveImpressions

    abstract suspend fun insertAll(impressions: Array<TopicSubscriptionIncentiveImpressions>): List<Long>

    /**
     * Changes only a row that already exists. A topic never inserted through insertAll has no row
     * to change.
     */
    abstract suspend fun updateCount(topicId: String, count: Long): Int

    abstract suspend fun updateLimit(topicId: String, limit: Long): Int
}
