/*
 * Converts a topic-list resource to feed topics on the default dispatcher through
 * TopicListResourceCoroutine, then sets the result on the LiveData on the main dispatcher.
 */
package app.topic

import androidx.lifecycle.MutableLiveData
import app.articles.Topic
import app.config.Resource
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class TopicListLiveDataCoroutine(private val converter: TopicArticleLoader, private val resource: Resource<List<Topic>>, private val liveData: MutableLiveData<Resource<List<FeedTopic>>>) {

    class TopicListPostCoroutine(private val liveData: MutableLiveData<Resource<List<FeedTopic>>>, private val converted: Resource<List<FeedTopic>>) {
        fun run() {
            liveData.value = converted
        }
    }

    suspend fun run() {

        // The whole list is converted before the switch to Main, so observers only ever get the
        // finished result.
        val converted = withContext(Dispatchers.Default) {
            TopicListResourceCoroutine(resource, converter).run()
        }
        withContext(Dispatchers.Main) {
            TopicListPostCoroutine(liveData, converted).run()
        }
    }


}
