/*
 * Supplies the topic steps that NetworkResource.fetchFromNetwork runs in order: read the stored
 * topics, fetch remote topic models, convert them, then either save them or report the failure.
 * Local reads and writes go through the repository's DaoBundle on that bundle's dispatcher, and
 * the remote call goes through its topics service on the IO dispatcher.
 */
package app.news

import androidx.lifecycle.asLiveData
import app.api.topics.TopicApiModel
import app.articles.Topic
import app.config.Resource
import app.logging.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.map
import app.api.topics.getTopics
import app.dao.saveTopics
import kotlinx.coroutines.withContext

class TopicNetworkResource(private val topicRepository: TopicRepository) :
    NetworkResource<List<Topic>, List<TopicApiModel>>() {

    override suspend fun loadLocal(): Resource<List<Topic>> =
        with(topicRepository.localTopicsDataSource) {
            withContext(dispatcher) {
                // loadTopicsFromLocal gets the DaoBundle itself as its argument, through the with
                // receiver.
                loadTopicsFromLocal(this@with)
            }
        }

    override suspend fun loadRemote(): Resource<List<TopicApiModel>> =
        withContext(Dispatchers.IO) { topicRepository.topicsService.getTopics() }

    override fun loadLiveData() =
        topicRepository.localTopicsDataSource.topicDao.observeAll().map { Resource.success(it) }

    override fun onFetchFailed(resource: Resource<List<TopicApiModel>>) {
        val errorMessage = resource.message!!
        // The data observers last saw is kept and only the status turns to error, so a failed
        // refresh does not clear the shown list.
        resultLiveData.value = Resource.error(errorMessage, resultLiveData.value?.data)
        AnalyticsLogger.logError(
            topicRepository.logger,
            "ERROR_FETCH-TOPICS-FROM-WEB",
            java.lang.Exception(errorMessage)
        )
    }

    /**
     * Status and message pass through unchanged, and data stays null when the remote data was
     * null, which sends fetchFromNetwork down the failure path. For example, three models where
     * building the second Topic throws give a two-item list.
     */
    override fun convertResource(resource: Resource<List<TopicApiModel>>): Resource<List<Topic>> {
        // Models that fail to convert are skipped.
        val newData = resource.data?.fold(ArrayList<Topic>()) { acc, topicApiModel ->
            acc.addAll(
                try {
                    // The two trailing flags start as false for every newly fetched topic.
                    val topic = Topic(
                        topicApiModel.id,
                        topicApiModel.name,
                        topicApiModel.description,
                        topicApiModel.source,
                        false, false
                    )
                    listOf(topic)
                } catch (e: Exception) {
                    listOf()
                }
            )
            acc
        }
        return Resource(resource.status, newData, resource.message)
    }

    override suspend fun saveResult(resource: Resource<List<Topic>>) {
       with(topicRepository.localTopicsDataSource) {
           withContext(dispatcher) {
               // The non-null assertion relies on fetchFromNetwork calling this only when the
               // converted data is non-null.
               saveTopics(*resource.data!!.toTypedArray())
           }
       }
    }
}
