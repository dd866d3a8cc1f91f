/*
 * Runs the topic DAO against a real database from newDatabase. It covers transactional and
 * ignore-on-conflict inserts; lookups by id, by several ids and by a case-insensitive name
 * pattern; flag updates that report how many rows changed; and LiveData queries that follow later
 * writes. The local copy helper builds changed topics from the two fixtures.
 */
package app.articles

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopicDaoTest {
    private val database = newDatabase()
    private val dao = database.topicDao()

    /**
     * sport starts unsubscribed and farming subscribed; several expected results below depend on
     * these flags.
     */
    private val sport = Topic("t1", "Sport", null, "src", false, false)
    private val farming = Topic("t2", "Farming", "Fields", "src", true, false)

    @After
    fun close() = database.close()

    @Test
    fun storesFindsAndUpdatesTopics() = runBlocking {
        assertEquals(listOf(1L, 2L), dao.insertAllInTransaction(arrayOf(sport, farming)))
        // OR IGNORE: a stored topic keeps its flags when it is inserted again
        dao.insertAll(sport.copy(isSubscribed = true), Topic("t3", "Weather", null, "src", false, false))

        assertEquals(setOf("t1", "t2", "t3"), dao.getAll().map { it.id }.toSet())
        assertEquals(sport, dao.findById("t1"))
        assertNull(dao.findById("missing"))
        assertEquals(setOf(sport, farming), dao.findByIds(arrayOf("t1", "t2", "t1")).toSet())
        // SQLite's LIKE ignores ASCII case, so SPO% matches Sport.
        assertEquals(sport, dao.findByNameLike("SPO%"))
        assertNull("subscribed topics are not matched by name", dao.findByNameLike("farm%"))

        // Each update returns the number of rows it changed, and 0 for an unknown id.
        assertEquals(1, dao.updateSubscribed("t1", true))
        assertEquals(1, dao.updateSilent("t2", true))
        assertEquals(0, dao.updateSilent("missing", true))
        assertEquals(setOf("t1", "t2"), dao.getSubscribed().map { it.id }.toSet())
        // t2 is silenced, so only t1 is both subscribed and unsilenced.
        assertEquals(listOf("t1"), dao.getSubscribedUnsilenced().map { it.id })

        assertEquals(1, dao.updateAll(arrayOf(farming.copy(name = "Agriculture"))))
        assertEquals(farming.copy(name = "Agriculture"), dao.findById("t2"))
    }

    @Test
    fun observedListsFollowTheTable() {
        runBlocking { dao.insertAll(sport, farming) }
        assertEquals(2, dao.observeAll().awaitValue().size)
        assertEquals(listOf("t2"), dao.observeSubscribed().awaitValue().map { it.id })
        assertEquals(sport, dao.observeById("t1").awaitValue())

        val subscribed = dao.observeSubscribed()
        // The first awaitValue takes the value from before the update. The second waits for a list
        // of two, so the later emission is the one checked.
        subscribed.awaitValue()
        runBlocking { dao.updateSubscribed("t1", true) }
        assertEquals(setOf("t1", "t2"), subscribed.awaitValue { it.size == 2 }.map { it.id }.toSet())
    }

    /**
     * Only name and isSubscribed can change; the other fields come from the receiver.
     */
    private fun Topic.copy(name: String = this.name, isSubscribed: Boolean = this.isSubscribed) =
        Topic(id, name, description, source, isSubscribed, isSilent)
}
