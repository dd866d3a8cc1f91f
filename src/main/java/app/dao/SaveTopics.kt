package app.dao

import app.articles.insertAll
import app.articles.Topic
import app.articles.TopicSubscriptionIncentiveImpressions
import kotlinx.coroutines.withContext

/**
 *  Save collection of Topics
 */
suspend fun DaoBundle.saveTopics(
  vararg topics: Topic
) =
  withContext(dispatcher) {
    // Each known topic gets its impression counters (count 0, limit 0); OR IGNORE keeps those of
    // a topic that is already stored.
    impressionDao.insertAll(topics.map { TopicSubscriptionIncentiveImpressions(0, 0, it.id) }.toTypedArray())
    // The vararg array is spread into insertAll, so calling with no topics passes an empty array.
    topicDao.insertAll(*topics)
  }
