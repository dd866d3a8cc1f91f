package app.dao

import app.articles.findByTopicId
import app.articles.updateLimit
import kotlinx.coroutines.withContext
import kotlin.math.roundToLong

/**
 *  Increase the impressions limit for topicId.
 *  Return TRUE if actually increased
 */
suspend fun DaoBundle.increaseTopicSubscriptionIncentiveImpressionsLimit(
  topicId: String
): Boolean = withContext(dispatcher) {
  val impressions = withContext(dispatcher) {
    impressionDao.findByTopicId(topicId)
  }

  // A zero limit would stay zero under multiplication, so it starts at 1. Otherwise it grows by
  // about 1.618 and is rounded: 1→2→3→5→8.
  val newLimit = if (impressions.limit == 0L) {
    1L
  } else {
    //golden mean progression
    (impressions.limit * (Math.sqrt(5.0) + 1) / 2).roundToLong()
  }

  val updated = impressionDao.updateLimit(topicId, newLimit)
  updated > 0
}
