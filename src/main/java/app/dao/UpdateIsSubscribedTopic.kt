package app.dao

import kotlinx.coroutines.withContext

/**
 *  Update the local topic. The `isSubscribed` field will be updated.
 *  Returns TRUE if topic with id=topicId was found and was updated.
 */
suspend fun DaoBundle.updateIsSubscribedTopic(
  topicId: String,
  isSubscribed: Boolean
): Boolean {
  val updated = withContext(dispatcher) {
    topicDao.updateSubscribed(topicId, isSubscribed)
  }

  // The update yields the changed row count, and zero means no topic matched topicId.
  return updated > 0
}
