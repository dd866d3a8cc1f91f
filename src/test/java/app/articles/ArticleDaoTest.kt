/*
 * Checks the article DAO against a real Room database on Robolectric. It covers inserts returning
 * row ids, a blocking insert run off the main thread, reads by ids and by topic, updates, a cap of
 * fifty stored rows, and a LiveData query watched through awaitValue. Each test instance builds
 * its own database through newDatabase and closes it afterwards.
 */
package app.articles

import android.graphics.Color
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ArticleDaoTest {
    private val database = newDatabase()
    private val dao = database.articleDao()

    /**
     * Only the id, timestamp and topic vary, so equal arguments give equal articles.
     */
    private fun article(id: String, timestamp: Long, topicId: String) =
        Article(id, "Title $id", timestamp, "src", "pub", null, Color.WHITE, "https://site.test/$id", false, 1, topicId)

    @After
    fun close() = database.close()

    @Test
    fun storesArticlesAndReadsTheNewestFirst() = runBlocking {
        assertEquals(listOf(1L, 2L), dao.insertArticles(arrayOf(article("a1", 100, "t1"), article("a2", 300, "t2"))))
        // the blocking insert must run off the main thread, as Room asks
        Executors.newSingleThreadExecutor().submit<List<Long>> {
            // a1 is already stored at timestamp 100. The order checked below puts it last, so this
            // insert leaves it at 100 and does not take 999.
            dao.insertArticlesBlocking(article("a3", 200, "t1"), article("a1", 999, "t1"))
        }.get()

        // Newest first: a2 at 300, a3 at 200, a1 at 100.
        assertEquals(listOf("a2", "a3", "a1"), dao.getArticlesByIds(arrayOf("a1", "a2", "a3")).map { it.id })
        assertEquals(listOf("a3", "a1"), dao.getArticlesByTopicIds(arrayOf("t1")).map { it.id })

        val edited = Article("a1", "New title", 100, "src", "pub", "https://img.test/1.jpg", 7, "https://site.test/a1", true, 2, "t1")
        assertEquals(1, dao.updateArticles(arrayOf(edited)))
        assertEquals(listOf(edited), dao.getArticlesByIds(arrayOf("a1")))
        // fetched again, a stored article takes the fetched values
        assertEquals(listOf(-1L), dao.insertArticles(arrayOf(article("a1", 100, "t1"))))
        assertEquals(listOf(article("a1", 100, "t1")), dao.getArticlesByIds(arrayOf("a1")))
    }

    @Test
    fun keepsAtMostFiftyAndObservesByTopic() {
        // Sixty articles with timestamps 0 to 59 go in, and only fifty are expected to remain.
        runBlocking { dao.insertArticles(Array(60) { article("a$it", it.toLong(), "t1") }) }
        assertEquals(50, runBlocking { dao.getArticlesByTopicIds(arrayOf("t1")) }.size)

        val observed = dao.observeArticlesByTopicIds("t2")
        // An empty topic's first emission is an empty list, not null.
        assertEquals(emptyList<Article>(), observed.awaitValue())
        runBlocking { dao.insertArticles(arrayOf(article("b1", 1, "t2"))) }
        assertEquals(listOf("b1"), observed.awaitValue { it.isNotEmpty() }.map { it.id })
    }
}
