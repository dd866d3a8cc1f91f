/*
 * Logs one app-opened-in-foreground event with the subscribed topics' count, ids and names. It
 * then stops listening to the topic repository's live data, so later updates log nothing.
 */
package app.injection

import androidx.lifecycle.Observer
import app.articles.Topic
import app.config.Resource
import no.pririno.newsapp.api.logging.LogExtras

class OpenedInForegroundObserver(private val viewModel: TopicViewModel) : Observer<Resource<List<Topic>>?> {
    override fun onChanged(value: Resource<List<Topic>>?) {
        // With null data, each of the three extras becomes the text "null".
        val topics = value?.data

        // Stop observing after the first change
        viewModel.topicRepository.liveData.removeObserver(this)

        val logExtras = LogExtras.createSystemExtras(
            extras = mapOf(
                "subscribed_topics_count" to topics?.size.toString(),
                "subscribed_topics_ids" to topics?.map { it.id }.toString(),
                "subscribed_topics_names" to topics?.map { it.name }.toString(),
            )
        )
        viewModel.logger.logEvent("SYSTEM_APP-OPENED-IN-FOREGROUND", logExtras)
    }
}
