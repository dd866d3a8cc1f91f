/*
 * Maps each Article in a resource to a FeedArticle that carries its topic name, and keeps the
 * resource's status and message.
 */
package app.topic

import app.articles.Article
import app.config.Resource
import kotlinx.coroutines.withContext

class ArticleListResourceCoroutine(private val resource: Resource<List<Article>>, private val converter: TopicRepositoryHolder) {

    suspend fun run(): Resource<List<FeedArticle>> {
        return resource.data?.let{
            val body: MutableList<FeedArticle> = mutableListOf()
            for(article in it){
                // Topic names are looked up one article at a time, switching to the local topics
                // data source's dispatcher for each lookup.
                val topicName = withContext(converter.topicRepository.localTopicsDataSource.dispatcher) {
                    TopicsRemoteRepository.topicFromDao(converter.topicRepository.localTopicsDataSource, article.topicId)
                }
                // If a lookup returns no data, the topic name becomes an empty string and
                // conversion goes on.
                body.add(FeedArticle(article.id, article.title, article.timestamp, article.source, article.publication, article.imageUrl, article.color, article.articleUrl, article.premium, article.numberOfTopics, article.topicId, topicName.data?.name ?: ""))
            }
            Resource(resource.status, body, resource.message)
        } ?: kotlin.run{
            Resource(resource.status, null, resource.message)
        }
    }

}
