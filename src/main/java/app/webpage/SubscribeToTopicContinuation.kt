/*
 * Subscribes to a topic, publishes the subscription data, refreshes articles and logs the tap. It
 * also wraps that work as a coroutine block that a Java caller can launch.
 */
package app.webpage

import app.dao.getTopicSubscription
import kotlinx.coroutines.CoroutineScope
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.api.logging.LogExtras.Action
import no.pririno.newsapp.api.logging.LogExtras.Interaction
import no.pririno.newsapp.api.logging.LogExtras.Screen
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

suspend fun TopicViewModel.subscribeToTopic(topicId: String, topicName: String) {

    // The flag is updated before the subscription is read back in the next step.
    topicRepository.updateIsSubscribedTopic(topicId, true)

    val subscribed = topicRepository.localTopicsDataSource.getTopicSubscription(topicId)
    // The read-back data may be null, and it is published to articleResults as it is.
    articleResults.value = subscribed.data

    // Articles are fetched from the network again after the subscription change.
    articleRepository.networkResource.fetch()

    val metadata = mutableMapOf("topicId" to topicId, "topic" to topicName)
    logger.log(
        LogExtras.createUserExtras(
            screen = Screen.Article,
            interaction = Interaction.Tap,
            element = "SUBSCRIBE-TO-TOPIC-DIALOG",
            action = Action.Subscribe,
            extras = metadata
        )
    )
}

/**
 * subscribeToTopic as the block of a coroutine that Java launches (TopicClickListener): a suspend
 * CoroutineScope.() -> Unit. The completion is the one the coroutine machinery passes to invoke.
 */
class SubscribeToTopicContinuation(
    private val viewModel: TopicViewModel,
    private val topicId: String,
    private val topicName: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Starts the block on the given continuation. It returns COROUTINE_SUSPENDED if the block
     * suspends, and otherwise returns the block's result.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { viewModel.subscribeToTopic(topicId, topicName) }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
