/*
 * Maps each Topic in a resource to a FeedTopic through the loader, in list order, and keeps the
 * status and message.
 */
package app.topic

import app.articles.Topic
import app.config.Resource

class TopicListResourceCoroutine(private val resource: Resource<List<Topic>>, private val converter: TopicArticleLoader) {

    suspend fun run(): Resource<List<FeedTopic>> {
        return resource.data?.let{
            val body: MutableList<FeedTopic> = mutableListOf()
            for(topic in it){
                // Each fetch is awaited before the next one starts, so fetches run one after
                // another.
                body.add(converter.fetchTopicArticle(topic))

            }
            Resource(resource.status, body, resource.message)
        } ?: kotlin.run{
            Resource(resource.status, null, resource.message)
        }
    }

}
