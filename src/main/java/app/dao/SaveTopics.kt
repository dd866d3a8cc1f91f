package app.dao

import app.articles.Topic
import kotlinx.coroutines.withContext

/**
 *  Save collection of Topics
 */
suspend fun LocalTopicsDataSource.saveTopics(
  vararg topics: Topic
) =
  withContext(dispatcher) {
    // The vararg array is spread into insertAll, so calling with no topics passes an empty array.
    topicDao.insertAll(*topics)
  }
