/*
 * Logs how the subscribe-to-topic Snackbar was dismissed, tagged with the topic's id and name.
 */
package app.webpage

import app.articles.Topic
import com.google.android.material.snackbar.Snackbar
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.api.logging.LogExtras.Action
import no.pririno.newsapp.api.logging.LogExtras.Interaction
import no.pririno.newsapp.api.logging.LogExtras.Screen
import no.pririno.newsapp.webpage.WebPageFragment

/**
 * The view model is read from the fragment when the Snackbar is dismissed, not when this callback
 * is built.
 */
class SubscribeDialogDismissCallback(
    private val fragment: WebPageFragment, private val topic: Topic
) : Snackbar.Callback() {

    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        val viewModel = fragment.viewModel
        val topic = this.topic
        // Only swipe and timeout dismissals are logged; other dismiss events, such as an action
        // click, produce no log.
        when (event) {
            // A swipe is logged as user extras with a Swipe interaction.
            DISMISS_EVENT_SWIPE -> {
                val interaction: LogExtras.Interaction = Interaction.Swipe
                viewModel.logger.log(
                    LogExtras.createUserExtras(
                        screen = Screen.Article,
                        interaction = interaction,
                        action = Action.Dismiss,
                        element = "SUBSCRIBE-TO-TOPIC-DIALOG",
                        extras = mapOf("topicId" to topic.id, "topic" to topic.name)
                    )
                )
            }

            // A timeout is logged as system extras, with no interaction.
            DISMISS_EVENT_TIMEOUT -> {
                viewModel.logger.log(
                    LogExtras.createSystemExtras(
                        screen = Screen.Article,
                        action = Action.Dismiss,
                        element = "SUBSCRIBE-TO-TOPIC-DIALOG",
                        extras = mapOf("topicId" to topic.id, "topic" to topic.name)
                    )
                )
            }
        }
    }
}
