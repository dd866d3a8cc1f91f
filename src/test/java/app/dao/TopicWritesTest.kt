/*
 * Tests DaoBundle's topic writes on a fresh database for each test. It covers subscribing and
 * silencing a saved topic, with false returned for an unknown id, and a topic's impression counter
 * and growing limit. Saving the topic again is expected to keep its impression counters.
 */
package app.dao

import app.articles.findByTopicId
import app.articles.Topic
import app.articles.TopicSubscriptionIncentiveImpressions
import app.articles.newDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopicWritesTest {
    private val database = newDatabase()
    /**
     * The bundle's topicDao and impressionDao are read directly to check each write.
     */
    private val topics = DaoBundle(database)

    @After
    fun close() = database.close()

    @Test
    fun savedTopicsTakeSubscriptionAndSilence() = runBlocking {
        topics.saveTopics(Topic("t1", "Sport", null, "src", false, false))

        assertTrue(topics.updateIsSubscribedTopic("t1", true))
        assertTrue(topics.updateIsSilentTopic("t1", true))
        // An unknown id yields false because no row is changed.
        assertFalse(topics.updateIsSubscribedTopic("missing", true))
        assertEquals(Topic("t1", "Sport", null, "src", true, true), topics.topicDao.findById("t1"))
    }

    @Test
    fun impressionsOfASavedTopicCountAndTheLimitGrows() = runBlocking {
        topics.saveTopics(Topic("t1", "Sport", null, "src", false, false))

        // Two increments leave the count at 2, which the final check reads back.
        assertTrue(topics.increaseTopicSubscriptionIncentiveImpressionsCount("t1"))
        assertTrue(topics.increaseTopicSubscriptionIncentiveImpressionsCount("t1"))
        val limits = (1..5).map {
            topics.increaseTopicSubscriptionIncentiveImpressionsLimit("t1")
            topics.impressionDao.findByTopicId("t1").limit
        }
        // From the third step on, each limit is the sum of the two before it: 3 = 1 + 2, 5 = 2 +
        // 3, 8 = 3 + 5.
        assertEquals(listOf(1L, 2L, 3L, 5L, 8L), limits)
        assertEquals(TopicSubscriptionIncentiveImpressions(2, 8, "t1"), topics.impressionDao.findByTopicId("t1"))

        // saving the topic again keeps its counters
        topics.saveTopics(Topic("t1", "Sport", null, "src", false, false))
        assertEquals(2L, topics.impressionDao.findByTopicId("t1").count)
    }
}
