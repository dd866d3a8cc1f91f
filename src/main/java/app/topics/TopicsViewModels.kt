package app.topics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.articles.Topic
import app.config.Resource
import app.fcm.FirebasePushRegistrationService
import app.logging.AnalyticsLogger
import app.navigation.DeepLinkNavigator
import app.news.ArticleRepository
import app.news.TopicArticlesResource
import app.news.TopicRepository
import app.topic.ArticleListLiveDataCoroutine
import app.topic.FeedArticle
import app.topic.FeedTopic
import app.topic.TopicArticleLoader
import app.topic.TopicListLiveDataCoroutine
import app.topic.TopicLiveDataCoroutine
import app.topic.TopicRepositoryHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Every topic with its follow and notification state, for the topic settings. */
class TopicsSettingsViewModel(
    val topicRepository: TopicRepository,
    val logger: AnalyticsLogger,
    private val pushRegistrationService: FirebasePushRegistrationService
) : ViewModel() {

    /** The followed topics. */
    val topicsLiveData: LiveData<Resource<List<Topic>>> = topicRepository.liveData

    /** All topics: the stored ones while the list is fetched again. */
    @JvmField
    val topicsSettingsResponse: Lazy<LiveData<Resource<List<Topic>>>> = lazy {
        viewModelScope.launch { topicRepository.networkResource.fetchFromNetwork() }
        topicRepository.networkResource.resultLiveData
    }

    /** Leaving the settings registers for push again, with the topics now followed. */
    override fun onCleared() {
        FirebasePushRegistrationService.refreshToken(pushRegistrationService)
    }
}

/** One topic's feed: the topic (for its name) and its articles, fetched again when opened. */
class TopicFeedViewModel(
    val topicRepository: TopicRepository,
    val articleRepository: ArticleRepository,
    @JvmField val navigation: DeepLinkNavigator,
    topicId: String
) : ViewModel() {

    @JvmField
    val topicArticles: Lazy<LiveData<Resource<FeedTopic>>> = lazy {
        val loader = TopicArticleLoader(topicRepository, articleRepository)
        converted(topicRepository.localTopicsDataSource.topicDao.observeById(topicId)) { topic, row ->
            TopicLiveDataCoroutine(loader, Resource.success(topic), row).run()
        }
    }

    @JvmField
    val topicArticleResponse: Lazy<LiveData<Resource<List<FeedArticle>>>> = lazy {
        val resource = TopicArticlesResource(articleRepository, listOf(topicId))
        viewModelScope.launch { resource.fetchFromNetwork() }
        converted(resource.resultLiveData) { articles, rows -> ArticleListLiveDataCoroutine(TopicRepositoryHolder(topicRepository), articles, rows).run() }
    }
}

/** My feed: the followed topics and their articles, fetched again each time its view is made. */
class MyFeedViewModel(
    val topicRepository: TopicRepository,
    val articleRepository: ArticleRepository,
    @JvmField val navigation: DeepLinkNavigator
) : ViewModel() {

    val followedTopics: LiveData<Resource<List<FeedTopic>>> by lazy {
        val loader = TopicArticleLoader(topicRepository, articleRepository)
        converted(topicRepository.liveData) { topics, rows -> TopicListLiveDataCoroutine(loader, topics, rows).run() }
    }

    val articles: LiveData<Resource<List<FeedArticle>>> by lazy {
        val resource = articleRepository.networkResource
        converted(resource.resultLiveData) { articles, rows -> ArticleListLiveDataCoroutine(TopicRepositoryHolder(topicRepository), articles, rows).run() }
    }

    /** Fetches the articles of the topics followed now. */
    fun fetchArticles() {
        viewModelScope.launch { articleRepository.networkResource.fetchFromNetwork() }
    }
}

/**
 * The source's values as [convert] turns them into feed rows, in the view model's scope. A newer
 * value cancels the conversion of an older one, so that the rows never go back to older data.
 */
private fun <S, R> ViewModel.converted(source: LiveData<S>, convert: suspend (S, MutableLiveData<R>) -> Unit): LiveData<R> =
    MediatorLiveData<R>().apply {
        var conversion: Job? = null
        addSource(source) { value ->
            conversion?.cancel()
            conversion = viewModelScope.launch { convert(value, this@apply) }
        }
    }
