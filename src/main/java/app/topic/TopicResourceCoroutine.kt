/*
 * Converts a single-topic resource into a FeedTopic resource with the same status and message, or
 * with null data when the topic is absent.
 */
package app.topic

import app.articles.Topic
import app.config.Resource

class TopicResourceCoroutine(private val resource: Resource<Topic>, private val converter: TopicArticleLoader) {

    suspend fun run(): Resource<FeedTopic> {
        return resource.data?.let{
            // The converted FeedTopic becomes the data of the returned resource.
            val body: FeedTopic? = converter.fetchTopicArticle(it)
            Resource(resource.status, body, resource.message)
        } ?: kotlin.run{
            Resource(resource.status, null, resource.message)
        }
    }

}
