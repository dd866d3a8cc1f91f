/*
 * Loads articles for a fixed list of topic ids, unlike the subscription-driven resource in
 * ArticleRepository, and reuses that repository's service, article source and logger. loadLocal
 * and loadLiveData read the local article store for topicIds, loadRemote fetches the feed for the
 * same ids on Dispatchers.IO, and convertResource with saveResult turn the fetched models into
 * stored articles. Failures keep the last published data and are logged.
 */
package app.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.logging.AnalyticsLogger.logError
import app.api.topics.ArticleApiModel
import app.api.topics.getFeedByTopics
import app.articles.Article
import app.config.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicArticlesResource(val repository: ArticleRepository, val topicIds: List<String>) : NetworkResource<List<Article>, List<ArticleApiModel>>() {

    override suspend fun loadLocal(): Resource<List<Article>> {
        val repo = repository
        val topicIds = topicIds
        return withContext(repo.localArticlesDataSource.dispatcher) {
            getArticlesByTopicIds(
                repo.localArticlesDataSource,
                *topicIds.toTypedArray<String>()
            )
        }
    }

    override suspend fun loadRemote(): Resource<List<ArticleApiModel>> {
        val repo = repository
        val topicIds = topicIds
        return withContext(Dispatchers.IO) {
            repo.topicsService.getFeedByTopics(
                topicIds
            )
        }
    }

    override fun loadLiveData(): LiveData<Resource<List<Article>>> {
        val repo = repository
        val topicsId = topicIds
        val localTopicsDataSource = repo.localArticlesDataSource
        // The observation is fixed to the ids given at construction; a new instance is needed to
        // follow other topics.
        val mappedData = localTopicsDataSource.dao.observeArticlesByTopicIds(
            *topicsId.toTypedArray<String>()
        ).map { Resource.success(it) }
        return mappedData
    }


    override fun onFetchFailed(resource: Resource<List<ArticleApiModel>>) {
        val message = resource.message!!
        // Error status keeps the previous data; resource.message must be non-null or the !!
        // throws.
        resultLiveData.value = Resource(
            Resource.Status.ERROR,
            resultLiveData.value?.data,
            message
        )
        logError(
            repository.logger,
            "ERROR_FETCH-ARTICLES-BY-TOPICS-FROM-WEB",
            Exception(message)
        )
    }

    override fun convertResource(resource: Resource<List<ArticleApiModel>>): Resource<List<Article>> {
        // An API model the mapper turns into null adds no article, so the result can be shorter
        // than the fetched list.
        val mappedList: List<Article>? = resource.data?.flatMap { apiModel: ArticleApiModel ->
            Article.ArticleMapper.fromApiModel(apiModel)?.let { listOf(it) }
                ?: emptyList()
        }

        return Resource(resource.status, mappedList, resource.message)
    }

    override suspend fun saveResult(resource: Resource<List<Article>>) {
        val localArticlesDataSource = repository.localArticlesDataSource
        val articles = resource.data!!.toTypedArray()
        withContext(localArticlesDataSource.dispatcher) {
            insertArticles(
                localArticlesDataSource,
                *articles
            )
        }
    }

}
