package app.webpage

import app.dao.getIncentiveImpressions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.api.logging.LogExtras.Screen
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

suspend fun TopicViewModel.showSubscribeToTopicDialog(matchingTopicIds: Array<String>) = withContext(
    Dispatchers.Default
) {
    // Nothing happens when no topic matches the given ids.
    findFirstTopic(*matchingTopicIds)?.let { topic ->
        val block = topicRepository.localTopicsDataSource.getIncentiveImpressions(topic.id)
        val metadata = mutableMapOf("topicId" to topic.id, "topic" to topic.name)
        metadata["impressionCount"] = block.count.toString()
        metadata["impressionLimit"] = block.limit.toString()
        val logExtras = LogExtras.createSystemExtras(screen = Screen.Article, extras = metadata)
        // The dialog is only shown once the impression count has reached its limit
        if (block.count < block.limit) {
            topicRepository.increaseTopicSubscriptionIncentiveImpressionsCount(topic.id)
            logger.log("SYSTEM_NOT-SHOWING-SUBSCRIBE-TO-TOPIC-DIALOG", logExtras)
        } else {
            // Raising the limit after showing means the count must climb again before the next
            // showing.
            topicRepository.increaseTopicSubscriptionIncentiveImpressionsLimit(topic.id)
            logger.log("SYSTEM_SHOW-SUBSCRIBE-TO-TOPIC-DIALOG", logExtras)
            // Only this write to topicResults runs on Main; the rest stays on Default.
            withContext(Dispatchers.Main) {
                topicResults.value = topic
            }
        }
    }
}

/**
 * showSubscribeToTopicDialog as the block of a coroutine that Java launches (TagsListener): a
 * suspend CoroutineScope.() -> Unit. The completion is the one the coroutine machinery passes to
 * invoke, so the constructor's is not used.
 */
class ShowSubscribeDialogContinuation(
    private val viewModel: TopicViewModel,
    private val tags: Array<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { viewModel.showSubscribeToTopicDialog(tags) }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
