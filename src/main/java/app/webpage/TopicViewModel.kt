package app.webpage

import androidx.lifecycle.ViewModel
import app.news.ArticleRepository
import app.articles.Topic
import app.events.SingleLiveEvent
import app.logging.AnalyticsLogger
import app.news.TopicRepository

class TopicViewModel(
    private val topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository,
    private val logger: AnalyticsLogger
) : ViewModel() {

    val topicResults = SingleLiveEvent<Topic>()
    val articleResults = SingleLiveEvent<Topic>()

    /**
     * Looks up the given topic ids in order and returns the first one the data source resolves, or null.
     */
    private suspend fun findFirstTopic(subscribedTopics : Array<String>) : Topic? {
        var result : Topic? = null
        subscribedTopics.forEach {
            // Only the local data source is queried for each id.
            val localResult = topicRepository.localTopicsDataSource.fetchTopic(it).data
            if (localResult != null) {
                // Returning here exits the whole function at the first hit, so later ids are never
                // fetched. An empty array or no hits yields null.
                return localResult
            }
        }
        return result
    }
}
