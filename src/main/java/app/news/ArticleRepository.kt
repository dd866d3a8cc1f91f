/*
 * Supplies articles for the topics the user subscribes to, from the local database and from the
 * topics web service. SubscribedTopicsResource implements the NetworkResource hooks: both load
 * paths first read the subscribed topics and turn them into topic ids with extractTopicIds, then
 * query local articles or fetch the remote feed for those ids. Remote models are mapped to Article
 * by convertResource and written back through saveResult, while loadLiveData keeps the stream
 * following subscription changes. One instance is held in networkResource.
 */
package app.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.api.topics.ArticleApiModel
import app.api.topics.TopicsService
import app.api.topics.getFeedByTopics
import app.articles.Article
import app.articles.Topic
import app.config.Resource
import app.dao.DaoBundle
import app.dao.DaoHolder
import app.logging.AnalyticsLogger
import app.logging.AnalyticsLogger.logError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleRepository(val topicsService: TopicsService,
                        val localTopicsDataSource: DaoBundle,
                        val localArticlesDataSource: DaoHolder,
                        val logger: AnalyticsLogger) {

    companion object {
        /**
         * A resource with null data yields an empty list, so callers then query or fetch with no
         * topic ids.
         */
        fun extractTopicIds(repository: ArticleRepository, resource: Resource<List<Topic>>): List<String> {
            return resource.data?.map(Topic::id) ?: emptyList()
        }
    }

    inner class SubscribedTopicsResource : NetworkResource<List<Article>, List<ArticleApiModel>>() {

        override suspend fun loadLocal(): Resource<List<Article>> {
            val localArticlesDataSource = localArticlesDataSource
            // Topics are read on the topic source's dispatcher and articles on the article
            // source's, each in its own withContext.
            val resource = withContext(localTopicsDataSource.dispatcher) {
                loadSubscribedTopics(
                    localTopicsDataSource
                )
            }
            val topicIds = extractTopicIds(this@ArticleRepository, resource)
            return withContext(localArticlesDataSource.dispatcher) {
                getArticlesByTopicIds(localArticlesDataSource, *topicIds.toTypedArray<String>())
            }
        }

        override suspend fun loadRemote(): Resource<List<ArticleApiModel>> {
            val topicsService = topicsService
            val resource = withContext(localTopicsDataSource.dispatcher) {
                loadSubscribedTopics(
                    localTopicsDataSource
                )
            }
            val topicIds = extractTopicIds(this@ArticleRepository, resource)
            return withContext(Dispatchers.IO) {
                topicsService.getFeedByTopics(
                    topicIds
                )
            }
        }

        override fun loadLiveData(): LiveData<Resource<List<Article>>> {
            val repo = this@ArticleRepository
            // Every emission of subscribed topics switches to a new article observation for those
            // ids, dropping the previous one, so subscribing or unsubscribing changes the article
            // stream.
            return localTopicsDataSource.topicDao.observeSubscribed().map { Resource.success(it) }
            .switchMap { rTopics: Resource<List<Topic>> ->
                localArticlesDataSource.dao.observeArticlesByTopicIds(
                    *extractTopicIds(repo, rTopics).toTypedArray<String>()
                ).map { Resource.success(it) }
            }
        }

        override fun onFetchFailed(resource: Resource<List<ArticleApiModel>>) {
            // Expects a message on a failed resource; the !! throws if there is none. The error
            // result keeps the data last published so existing articles stay visible.
            val message = resource.message!!
            resultLiveData.value = Resource(
                Resource.Status.ERROR,
                resultLiveData.value?.data,
                message
            )
            logError(
                logger,
                "ERROR_FETCH-ARTICLES-BY-TOPICS-FROM-WEB",
                Exception(message)
            )
        }

        override fun convertResource(resource: Resource<List<ArticleApiModel>>): Resource<List<Article>> {
            // Models the mapper rejects are dropped: three API models with one returning null give
            // two articles; null data stays null, and status and message carry over unchanged.
            val mappedList: List<Article>? = resource.data?.flatMap { apiModel: ArticleApiModel ->
                Article.ArticleMapper.fromApiModel(apiModel)?.let { listOf(it) }
                    ?: emptyList()
            }

            return Resource(resource.status, mappedList, resource.message)
        }

        override suspend fun saveResult(resource: Resource<List<Article>>) {
            val localArticlesDataSource = localArticlesDataSource
            // Requires non-null data; the !! throws on a resource without it.
            val articles = resource.data!!.toTypedArray()
            withContext(localArticlesDataSource.dispatcher) {
                insertArticles(
                    localArticlesDataSource,
                    *articles
                )
            }
        }

    }

    val networkResource: SubscribedTopicsResource = SubscribedTopicsResource()
}
