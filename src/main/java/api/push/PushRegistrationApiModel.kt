package api.push

/**
 * Payload sent to the API when registering a push notification token
 * and the topics it is subscribed to.
 */
data class PushRegistrationApiModel(
    val registrationId: String,
    val registrationIdSource: String,
    val registrationIdEnvironment: String,
    val publication: String,
    val bundleId: String,
    val appVersion: String,
    val appBuild: String,
    val deviceModel: String,
    val deviceSystemVersion: String,
    val deviceSystemName: String,
    val deviceModelName: String,
    val pushSubscriptionTopics: List<SubscriptionTopicRegistrationApiModel>?
)
