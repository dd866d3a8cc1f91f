package app.dao

import app.articles.findByTopicId
import app.articles.updateCount
import kotlinx.coroutines.withContext

/**
 *  Increase the impressions count for topicId.
 *  Return TRUE if a record was updated.
 */
suspend fun DaoBundle.increaseTopicSubscriptionIncentiveImpressionsCount(
  topicId: String
): Boolean = withContext(dispatcher) {
  val impressions = withContext(dispatcher) {
    // Both the read and the update run on dispatcher.
    impressionDao.findByTopicId(topicId)
  }

  val newCount = impressions.count + 1

  val updated = impressionDao.updateCount(topicId, newCount)
  // The update returns the number of changed rows, so zero means no row matched topicId.
  updated > 0
}
