/*
 * Puts the topic DAO bundle, the remote topics service and the analytics logger behind suspend
 * update methods and observable topic lists. Each update runs its DAO extension on the bundle's
 * dispatcher. When the DAO returns false, it logs an analytics error with its own code, and it
 * always hands the DAO's Boolean back to the caller. The network resource is built with this
 * repository and reads its service, bundle and logger, which the constructor sets before that.
 */
package app.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.articles.Topic
import app.config.Resource
import app.api.topics.TopicsService
import app.dao.DaoBundle
import app.logging.AnalyticsLogger
import app.dao.increaseTopicSubscriptionIncentiveImpressionsCount
import app.dao.increaseTopicSubscriptionIncentiveImpressionsLimit
import app.dao.updateIsSilentTopic
import app.dao.updateIsSubscribedTopic
import kotlinx.coroutines.withContext

class TopicRepository(
    val topicsService: TopicsService,
    val localTopicsDataSource: DaoBundle,
    val logger: AnalyticsLogger
) {

    /**
     * Emits every stored topic, each emission wrapped as a success Resource.
     * TopicNetworkResource.loadLiveData builds the same mapping separately.
     */
    val topicsLiveData = localTopicsDataSource.topicDao.observeAll().map { Resource.success(it) }

    /** The followed topics, as screens and logs observe them. */
    val liveData: LiveData<Resource<List<Topic>>> = localTopicsDataSource.topicDao.observeSubscribed().map { Resource.success(it) }

    /**
     * Passing this during construction works because TopicNetworkResource only stores the
     * reference, and its resultLiveData is lazy, so nothing is observed until first use.
     */
    val networkResource = TopicNetworkResource(this)

    suspend fun updateIsSubscribedTopic(id: String, isSubscribed: Boolean): Boolean {
        val result = withContext(localTopicsDataSource.dispatcher) {
            localTopicsDataSource.updateIsSubscribedTopic(id, isSubscribed)
        }
        // A false result is logged here but still returned, so the caller decides what to do about
        // the failed update.
        if (!result) {
            AnalyticsLogger.logError(
                logger,
                "ERROR_UPDATE-TOPIC-IS-SUBSCRIBED-FAILED",
                Exception("Update isSubscribed field in Topic failed")
            )
        }

        // An unsubscribed topic is no longer silent.
        if (result && !isSubscribed) {
            // This second update switches to the dispatcher again and logs its own error if it
            // fails. Its result never changes the value returned below.
            updateIsSilentTopic(id, false)
        }
        return result
    }

    suspend fun increaseTopicSubscriptionIncentiveImpressionsCount(id: String): Boolean {

        val result = withContext(localTopicsDataSource.dispatcher) {
            localTopicsDataSource.increaseTopicSubscriptionIncentiveImpressionsCount(id)
        }

        if (!result) {
            AnalyticsLogger.logError(
                logger,
                "ERROR_UPDATE-TOPIC-SUBSCRIPTION-INCENTIVE-IMPRESSIONS-COUNT-FAILED",
                Exception("Update subscriptionIncentiveImpressionsCount field in Topic failed")
            )
        }
        return result
    }

    suspend fun increaseTopicSubscriptionIncentiveImpressionsLimit(id: String): Boolean {
        val result = withContext(localTopicsDataSource.dispatcher) {
            localTopicsDataSource.increaseTopicSubscriptionIncentiveImpressionsLimit(id)
        }

        if (!result) {
            AnalyticsLogger.logError(
                logger,
                "ERROR_UPDATE-TOPIC-SUBSCRIPTION-INCENTIVE-IMPRESSIONS-LIMIT-FAILED",
                Exception("Update subscriptionIncentiveImpressionsLimit field in Topic failed")
            )
        }
        return result
    }

    suspend fun updateIsSilentTopic(id: String, isSilent: Boolean): Boolean {
        val result = withContext(localTopicsDataSource.dispatcher) {
            localTopicsDataSource.updateIsSilentTopic(id, isSilent)
        }

        if (!result) {
            AnalyticsLogger.logError(
                logger,
                "ERROR_UPDATE-TOPIC-IS-SILENT-FAILED",
                Exception("Update isSilent field in Topic failed")
            )
        }
        return result
    }
}
