/*
 * Describes one topic returned by getTopics; only description may be null.
 */
package app.api.topics

data class TopicApiModel(
    val id: String,
    val name: String,
    val description: String?,
    val source: String
)
