package app.webpage

import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.api.logging.LogExtras.Action
import no.pririno.newsapp.api.logging.LogExtras.Interaction
import no.pririno.newsapp.api.logging.LogExtras.Screen

suspend fun TopicViewModel.subscribeToTopic(topicId: String, topicName: String) {

    // The subscription is stored first so the local lookup below already includes it.
    topicRepository.updateIsSubscribedTopic(topicId, true)

    val subscribed = topicRepository.localTopicsDataSource.getTopicSubscription(topicId)
    articleResults.value = subscribed.data

    // Articles are refetched after subscribing, before the tap is logged as a user subscribe
    // action.
    articleRepository.networkResource.fetch()

    val metadata = mutableMapOf("topicId" to topicId, "topic" to topicName)
    logger.log(
        LogExtras.createUserExtras(
            screen = Screen.Article,
            interaction = Interaction.Tap,
            topic = "SUBSCRIBE-TO-TOPIC-DIALOG",
            action = Action.Subscribe,
            metaData = metadata
        )
    )
}
