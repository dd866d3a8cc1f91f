/*
 * Turns a Topic into a FeedTopic, adding an image URL taken from that topic's locally stored
 * articles.
 */
package app.topic

import app.articles.Article
import app.articles.Topic
import app.config.Resource
import app.news.ArticleRepository
import app.news.getArticlesByTopicIds
import app.news.TopicRepository

class TopicArticleLoader(
    topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository
) {

    suspend fun fetchTopicArticle(topic: Topic): FeedTopic {

        // The lookup takes a vararg of ids, so the single id is wrapped in an array and spread.
        val topicIds: Array<String> = listOf(topic.id).toTypedArray()
        // If there is no data, or no article has a non-empty image URL, the image stays null.
        val state: Resource<List<Article>> = getArticlesByTopicIds(articleRepository.localArticlesDataSource, *topicIds)

        // The topic image comes from the first article that has one
        return FeedTopic(
            topic.id,
            topic.name,
            topic.description,
            topic.source,
            topic.isSubscribed,
            topic.isSilent,
            state.data?.find { !it.imageUrl.isNullOrEmpty() }?.imageUrl
        )
    }
}
