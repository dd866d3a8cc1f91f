package app.articles

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The impressions DAO's calls as Kotlin suspend functions: the DAO is declared in Java, with the
// continuation as its last parameter.

suspend fun TopicSubscriptionIncentiveImpressionDao.findByTopicId(topicId: String): TopicSubscriptionIncentiveImpressions =
    suspendCoroutineUninterceptedOrReturn { findByTopicId(topicId, it) }

suspend fun TopicSubscriptionIncentiveImpressionDao.insertAll(impressions: Array<TopicSubscriptionIncentiveImpressions>): List<Long> =
    suspendCoroutineUninterceptedOrReturn { insertAll(impressions, it) }

suspend fun TopicSubscriptionIncentiveImpressionDao.updateCount(topicId: String, count: Long): Int =
    suspendCoroutineUninterceptedOrReturn { updateCount(topicId, count, it) }

suspend fun TopicSubscriptionIncentiveImpressionDao.updateLimit(topicId: String, limit: Long): Int =
    suspendCoroutineUninterceptedOrReturn { updateLimit(topicId, limit, it) }
