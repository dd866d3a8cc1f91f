package app.webpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.news.ArticleRepository
import app.articles.Topic
import app.events.SingleLiveEvent
import app.logging.AnalyticsLogger
import app.news.TopicRepository
import app.dao.fetchTopic
import kotlinx.coroutines.launch

class TopicViewModel(
    val topicRepository: TopicRepository,
    val articleRepository: ArticleRepository,
    val logger: AnalyticsLogger
) : ViewModel() {

    val topicResults = SingleLiveEvent<Topic>()
    val articleResults = SingleLiveEvent<Topic>()

    /**
     * Looks up the given topic ids in order and returns the first one the data source resolves, or null.
     */
    suspend fun findFirstTopic(vararg subscribedTopics : String) : Topic? {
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

    /**
     * Fetches the topics from the network in the view model's scope; the screen calls it when its
     * feed holds too little.
     */
    fun fetchTopics() {
        viewModelScope.launch { fetchTopicsIfNeeded() }
    }
}
