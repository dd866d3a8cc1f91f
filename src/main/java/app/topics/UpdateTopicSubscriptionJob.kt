package app.topics

import androidx.lifecycle.Observer
import app.articles.Topic
import app.config.Resource
import no.pririno.newsapp.api.logging.LogExtras

suspend fun updateIsSubscribedTopic(
    viewModel: TopicsSettingsViewModel,
    topic: Topic,
    subscribed: Boolean,
) {
    // The count is captured before the update so a later change in list size can be told apart
    // from the current list. It is null when no list is loaded yet.
    val previousTopicsCount = viewModel.topicsLiveData.value?.data?.size
    val response = viewModel.topicRepository.updateSubscription(topic.id, subscribed)

    // Nothing is observed or logged when the update reports failure.
    if (response) {
        viewModel.topicsLiveData.observeForever(object : Observer<Resource<List<Topic>>> {
            override fun onChanged(value: Resource<List<Topic>>?) {
                val topics = value?.data
                // Only a change in the number of topics triggers the log. An emission with the
                // same size is ignored and the observer stays attached.
                if (previousTopicsCount != topics?.size) {
                    // Stop observing after the first change
                    viewModel.topicRepository.liveData.removeObserver(this)
                    val action =
                        if (subscribed) LogExtras.Action.Subscribe else LogExtras.Action.Unsubscribe
                    viewModel.logger.log(
                        LogExtras.createUserExtras(
                            screen = LogExtras.Screen.SubscriptionTopics,
                            interaction = LogExtras.Interaction.Tap,
                            component = "SUBSCRIPTION-TOPIC-BUTTON",
                            action = action,
                            paramsMap = mapOf(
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
