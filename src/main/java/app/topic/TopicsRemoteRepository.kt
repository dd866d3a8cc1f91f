package app.topic

import app.articles.Topic
import app.config.Resource
import app.dao.DaoBundle

/**
 * A topic as the local data source holds it.
 */
object TopicsRemoteRepository {
    /** The topic with the id; a success with no data when it is not known. */
    suspend fun topicFromDao(source: DaoBundle, id: String): Resource<Topic?> = Resource.success(source.topicDao.findById(id))
}
