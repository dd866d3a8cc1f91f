package app.webpage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.api.logging.LogExtras.Screen

suspend fun TopicViewModel.showSubscribeToTopicDialog(matchingTopicIds: Array<String>) = withContext(
    Dispatchers.Default
) {
    // Nothing happens when no topic matches the given ids.
    findFirstTopic(*matchingTopicIds)?.let { topic ->
        val block = topicRepository.localTopicsDataSource.getIncentiveImpressions(topic.id)
        val metadata = mutableMapOf("topicId" to topic.id, "topic" to topic.name)
        metadata["impressionCount"] = block.count.toString()
        metadata["impressionLimit"] = block.limit.toString()
        val logExtras = LogExtras.createSystemExtras(screen = Screen.Article, metaData = metadata)
        // The dialog is only shown once the impression count has reached its limit
        if (block.count < block.limit) {
            topicRepository.increaseIncentiveImpressionsCount(topic.id)
            logger.log("SYSTEM_NOT-SHOWING-SUBSCRIBE-TO-TOPIC-DIALOG", logExtras)
        } else {
            // Raising the limit after showing means the count must climb again before the next
            // showing.
            topicRepository.increaseIncentiveImpressionsLimit(topic.id)
            logger.log("SYSTEM_SHOW-SUBSCRIBE-TO-TOPIC-DIALOG", logExtras)
            // Only this write to topicResults runs on Main; the rest stays on Default.
            withContext(Dispatchers.Main) {
                topicResults.value = topic
            }
        }
    }
}
