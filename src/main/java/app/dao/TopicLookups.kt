package app.dao

import app.articles.findByTopicId
import app.articles.Topic
import app.articles.TopicSubscriptionIncentiveImpressions
import app.config.Resource
import app.topic.TopicsRemoteRepository
import kotlinx.coroutines.withContext

/**
 * The topic with the id when the reader does not follow it yet; a success with no data otherwise.
 */
suspend fun DaoBundle.fetchTopic(topicId: String): Resource<Topic?> {
    val topic = TopicsRemoteRepository.topicFromDao(this, topicId).data
    return Resource.success(topic?.takeIf { !it.isSubscribed })
}

/** The stored topic with its subscription state. */
suspend fun DaoBundle.getTopicSubscription(topicId: String): Resource<Topic?> =
    TopicsRemoteRepository.topicFromDao(this, topicId)

/** The impressions row of the topic's subscribe prompt. */
suspend fun DaoBundle.getIncentiveImpressions(topicId: String): TopicSubscriptionIncentiveImpressions =
    withContext(dispatcher) { impressionDao.findByTopicId(topicId) }
