/*
 * Tests the topic and article repositories against the stub servers and a new database. A
 * repository's networkResource fetches from the server, stores the result through the DAOs and
 * publishes Resource states on resultLiveData; failures go to the logger, whose listener here
 * collects only error ids. The tests cover a topic refresh that keeps followed state, a failed
 * refresh, feeds of followed and of given topics, and topic updates.
 */
package app.news

import app.api.ApiClient
import app.api.topics.TopicsService
import app.articles.Topic
import app.articles.awaitValue
import app.articles.newDatabase
import app.buildconfig.FlavorBuildConfig
import app.config.Resource
import app.dao.DaoBundle
import app.dao.DaoHolder
import app.dao.saveTopics
import app.device.DeviceIdentifiers
import app.factory.FlavorConfig
import app.logging.AnalyticsLogger
import app.logging.LogListener
import no.pririno.newsapp.api.logging.LogError
import no.pririno.newsapp.api.logging.LogEvent
import no.pririno.newsapp.device.DeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServers

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val servers = StubServers().start()
    private val database = newDatabase()
    private val errors = mutableListOf<String>()
    /**
     * Events are ignored; only error ids are collected.
     */
    private val logger = AnalyticsLogger(arrayListOf(object : LogListener {
        override fun onEvent(event: LogEvent) {}
        override fun onError(error: LogError) { errors += error.id }
    }), DeviceInfo("d", "p", "v", "b", "m", "s", "n", "mn", "id"), DeviceIdentifiers(RuntimeEnvironment.getApplication()))
    /**
     * One TopicsService serves both repositories in these tests.
     */
    private val service = TopicsService(ApiClient.retrofit(FlavorBuildConfig()), FlavorConfig(FlavorBuildConfig()))
    private val topics = DaoBundle(database)
    private val topicRepository = TopicRepository(service, topics, logger)

    @After
    fun close() {
        database.close()
        servers.stop()
    }

    @Test
    fun refreshingTopicsStoresTheNewOnesUnsubscribed() {
        // sport starts followed, to check that a refresh keeps it so.
        runOnMain { topics.topicDao.insertAll(Topic("sport", "Sport", null, "editorial", true, false)) }
        val states = mutableListOf<Resource<List<Topic>>>()
        // observeForever keeps the LiveData active without a lifecycle, so every state is
        // collected, the first expected to be LOADING.
        topicRepository.networkResource.resultLiveData.observeForever { states += it }

        runOnMain { topicRepository.networkResource.fetchFromNetwork() }
        // Waits for the success state that holds all three topics.
        val published = topicRepository.networkResource.resultLiveData.awaitValue { it.status == Resource.Status.SUCCESS && it.data?.size == 3 }

        assertEquals(Resource.Status.LOADING, states.first().status)
        val stored = runOnMain { topics.topicDao.getAll() }.associateBy { it.id }
        assertEquals(setOf("sport", "farming", "weather"), stored.keys)
        assertTrue("a followed topic stays followed", stored.getValue("sport").isSubscribed)
        assertFalse(stored.getValue("farming").isSubscribed)
        assertEquals(stored.values.toSet(), published.data.toSet())
    }

    @Test
    fun aFailedRefreshPublishesAnErrorAndLogsIt() {
        // Stopping the servers first makes the fetch fail.
        servers.stop()
        val states = mutableListOf<Resource<List<Topic>>>()
        topicRepository.networkResource.resultLiveData.observeForever { states += it }
        // the stored topics are published first; the refresh's error comes after them
        topicRepository.networkResource.resultLiveData.awaitValue { it.status == Resource.Status.SUCCESS }

        runOnMain { topicRepository.networkResource.fetchFromNetwork() }

        // The last state is the error, and exactly one error id is logged.
        assertEquals(Resource.Status.ERROR, states.last().status)
        assertEquals(listOf("ERROR_FETCH-TOPICS-FROM-WEB"), errors)
    }

    @Test
    fun feedsOfFollowedAndOfGivenTopicsComeNewestFirst() {
        val articles = ArticleRepository(service, topics, DaoHolder(database), logger)
        // Following farming decides which articles the main feed holds.
        runOnMain { topics.topicDao.insertAll(Topic("farming", "Farming", null, "editorial", true, false)) }

        runOnMain { articles.networkResource.fetchFromNetwork() }
        val feed = articles.networkResource.resultLiveData.awaitValue { it.data?.size == 2 }
        assertEquals(listOf("a3", "a2"), feed.data.map { it.id })

        // Articles for the given topic ids whether followed or not, expected newest first as a4
        // then a1.
        val weather = TopicArticlesResource(articles, listOf("weather", "sport"))
        runOnMain { weather.fetchFromNetwork() }
        assertEquals(listOf("a4", "a1"), runOnMain { weather.loadLocal() }.data.map { it.id })
    }

    @Test
    fun topicStateChangesThroughTheRepository() {
        runOnMain { topics.saveTopics(Topic("sport", "Sport", null, "editorial", false, false)) }

        runOnMain {
            // Each update returns true when it applied; the missing id returns false and logs an
            // error.
            assertTrue(topicRepository.updateIsSubscribedTopic("sport", true))
            assertTrue(topicRepository.updateIsSilentTopic("sport", true))
            assertTrue(topicRepository.updateIsSubscribedTopic("sport", false))
            assertTrue(topicRepository.increaseTopicSubscriptionIncentiveImpressionsCount("sport"))
            assertTrue(topicRepository.increaseTopicSubscriptionIncentiveImpressionsLimit("sport"))
            assertFalse(topicRepository.updateIsSilentTopic("missing", true))
        }

        // After these updates the stored topic is expected to equal the one first saved,
        // unsubscribed again.
        assertEquals(Topic("sport", "Sport", null, "editorial", false, false), runOnMain { topics.topicDao.findById("sport") })
        assertEquals(listOf("ERROR_UPDATE-TOPIC-IS-SILENT-FAILED"), errors)
    }


}
