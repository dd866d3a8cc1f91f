package app.dao

import kotlinx.coroutines.withContext

/**
 *  Update the local topic. The `isSilent` field will be updated.
 *  Returns TRUE if topic with id=topicId was found and was updated.
 */
suspend fun DaoBundle.updateIsSilentTopic(
  topicId: String,
  isSilent: Boolean
): Boolean {
  val updated = withContext(dispatcher) {
    topicDao.updateSilent(topicId, isSilent)
  }

  // Zero changed rows means no topic has id topicId.
  return updated > 0
}
