/*
 * Turns an article-list resource into feed articles off the main thread, then posts the result to
 * the LiveData on the main thread. The outer run does the conversion, and the nested post class
 * only assigns the value.
 */
package app.topic

import androidx.lifecycle.MutableLiveData
import app.articles.Article
import app.config.Resource
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class ArticleListLiveDataCoroutine(private val converter: TopicRepositoryHolder, private val resource: Resource<List<Article>>, private val liveData: MutableLiveData<Resource<List<FeedArticle>>>) {

    class ArticleListPostCoroutine(private val liveData: MutableLiveData<Resource<List<FeedArticle>>>, private val converted: Resource<List<FeedArticle>>) {
        fun run() {
            // LiveData.setValue must be called on the main thread, which is why run switches to
            // Dispatchers.Main before calling this.
            liveData.value = converted
        }
    }

    // Converts on the default dispatcher, then publishes on the main dispatcher.
    suspend fun run() {
        // The new holder wraps the same topicRepository as the given converter.
        val newRepository = TopicRepositoryHolder(converter.topicRepository)
        val converted = withContext(Dispatchers.Default) {
            ArticleListResourceCoroutine(resource, newRepository).run()
        }
        withContext(Dispatchers.Main) {
            ArticleListPostCoroutine(liveData, converted).run()
        }
    }


}
