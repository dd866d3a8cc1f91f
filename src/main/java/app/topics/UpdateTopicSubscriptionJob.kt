/*
 * Changes a topic's subscription through the repository and, once the subscribed topic list
 * changes size, logs a user tap with the new list. SettingsJob classes wrap such suspending work
 * as a function that a Java caller can launch with a scope and a continuation.
 * updateIsSubscribedTopic remembers the list size before the call so it can tell the refreshed
 * list from the old one. UpdateSilentTopicCoroutine runs the silent-flag update the same way but
 * logs nothing.
 */
package app.topics

import androidx.lifecycle.Observer
import app.articles.Topic
import app.config.Resource
import no.pririno.newsapp.api.logging.LogExtras
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

suspend fun updateIsSubscribedTopic(
    viewModel: TopicsSettingsViewModel,
    topic: Topic,
    subscribed: Boolean,
) {
    // This is null when the live data holds no list yet, and then any non-null size counts as a
    // change.
    val previousTopicsCount = viewModel.topicsLiveData.value?.data?.size
    val response = viewModel.topicRepository.updateIsSubscribedTopic(topic.id, subscribed)

    if (response) {
        viewModel.topicsLiveData.observeForever(object : Observer<Resource<List<Topic>>> {
            override fun onChanged(value: Resource<List<Topic>>) {
                val topics = value?.data
                // For example, with 3 topics before a subscribe, an update that still holds 3 is
                // ignored, and the first one with 4 is logged.
                if (previousTopicsCount != topics?.size) {
                    // Stop observing after the first change
                    viewModel.topicRepository.liveData.removeObserver(this)
                    val action =
                        if (subscribed) LogExtras.Action.Subscribe else LogExtras.Action.Unsubscribe
                    viewModel.logger.log(
                        LogExtras.createUserExtras(
                            screen = LogExtras.Screen.SubscriptionTopics,
                            interaction = LogExtras.Interaction.Tap,
                            element = "SUBSCRIPTION-TOPIC-BUTTON",
                            action = action,
                            extras = mapOf(
                                "topicId" to topic.id,
                                "topic" to topic.name,
                                "subscribed_topics_count" to topics?.size.toString(),
                                "subscribed_topics_ids" to topics?.map { it.id }.toString(),
                                "subscribed_topics_names" to topics?.map { it.name }.toString(),
                            )
                        )
                    )
                }
            }
        })
    }
}

/**
 * A settings change as the Java listeners launch it in the view model's scope: a coroutine block
 * (CoroutineScope, Continuation) that runs [work].
 */
abstract class SettingsJob(private val work: suspend () -> Unit) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Starts work in the calling thread without a dispatcher, passing the given continuation. The
     * result is COROUTINE_SUSPENDED if work suspends, and otherwise its return value. The scope is
     * not used.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        work.startCoroutineUninterceptedOrReturn(continuation)
}

/** The follow or unfollow of a topic, as TopicToggleListener launches it. */
class UpdateTopicSubscriptionJob(
    viewModel: TopicsSettingsViewModel,
    topic: Topic,
    subscribed: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : SettingsJob({ updateIsSubscribedTopic(viewModel, topic, subscribed) })

/** Notifications of a followed topic on or off, as NotificationSettingsListener launches it. */
class UpdateSilentTopicCoroutine(
    viewModel: TopicsSettingsViewModel,
    topic: Topic,
    silent: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : SettingsJob({ viewModel.topicRepository.updateIsSilentTopic(topic.id, silent) })
