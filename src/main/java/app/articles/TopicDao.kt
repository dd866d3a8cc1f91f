package app.articles

import androidx.lifecycle.LiveData

/**
 * The topics table. TopicDaoImpl holds the SQL; the row mapping and the table are those of [Topic].
 */
abstract class TopicDao {
    abstract suspend fun findByNameLike(namePattern: String): Topic?

    abstract suspend fun getAll(): List<Topic>

    abstract suspend fun findById(topicId: String): Topic?

    abstract suspend fun findByIds(ids: Array<String>): List<Topic>

    abstract suspend fun getSubscribed(): List<Topic>

    abstract suspend fun getSubscribedUnsilenced(): List<Topic>

    abstract suspend fun insertAllInTransaction(topics: Array<Topic>): List<Long>

    abstract suspend fun insertAll(vararg topics: Topic): List<Long>

    abstract suspend fun updateAll(topics: Array<Topic>): Int

    abstract suspend fun updateSubscribed(topicId: String, isSubscribed: Boolean): Int

    abstract suspend fun updateSilent(topicId: String, isSilent: Boolean): Int

    abstract fun observeAll(): LiveData<List<Topic>>

    abstract fun observeById(topicId: String): LiveData<Topic>

    abstract fun observeSubscribed(): LiveData<List<Topic>>

    companion object {
        /** The body that insertAllInTransaction runs inside its transaction. */
        @JvmStatic
        suspend fun insertAllInTransaction(dao: TopicDao, topics: Array<Topic>): List<Long> = dao.insertAll(*topics)
    }
}
