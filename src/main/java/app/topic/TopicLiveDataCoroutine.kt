/*
 * Single-topic version of the list pipeline: the topic is converted on the default dispatcher, and
 * the result is then posted on the main dispatcher.
 */
package app.topic

import androidx.lifecycle.MutableLiveData
import app.articles.Topic
import app.config.Resource
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class TopicLiveDataCoroutine(private val converter: TopicArticleLoader, private val resource: Resource<Topic>, private val liveData: MutableLiveData<Resource<FeedTopic>>) {

    class TopicPostCoroutine(private val liveData: MutableLiveData<Resource<FeedTopic>>, private val converted: Resource<FeedTopic>) {
        fun run() {
            liveData.value = converted
        }
    }

    suspend fun run() {

        val converted = withContext(Dispatchers.Default) {
            TopicResourceCoroutine(resource, converter).run()
        }

        // The LiveData is assigned only after the conversion has finished, and only on the main
        // thread.
        withContext(Dispatchers.Main) {
            TopicPostCoroutine(liveData, converted).run()
        }
    }


}
