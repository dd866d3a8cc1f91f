/*
 * Holds one article from getFeedByTopics; only imageUrl may be null, and its topic is nested in
 * selectedSubscriptionTopic.
 */
package app.api.topics

data class ArticleApiModel(
    val articleId: String,
    val title: String,
    val timestamp: Long,
    val source: String,
    val publication: String,
    val imageUrl: String?,
    val articleUrl: String,
    val premium: Boolean,
    val numberOfTopics: Int,
    val selectedSubscriptionTopic: TopicApiModel
)
