/*
 * Holds one topic's id, name and source, listed in a push registration's subscription topics.
 */
package api.push

data class SubscriptionTopicRegistrationApiModel(
    val id: String,
    val name: String,
    val source: String

)
