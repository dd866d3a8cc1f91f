/*
 * Turns stored topics and articles into feed rows through TopicArticleLoader, FeedTopicConverter
 * and the two list coroutines that post into LiveData. A database from newDatabase backs both
 * repositories and is closed after the test; the repositories also get a TopicsService and an
 * analytics logger. The rows are inserted first, then each conversion runs through runOnMain and
 * is compared with one expected FeedTopic.
 */
package app.topic

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.api.topics.TopicsService
import app.articles.Article
import app.articles.Topic
import app.articles.awaitValue
import app.articles.newDatabase
import app.buildconfig.FlavorBuildConfig
import app.config.Resource
import app.dao.DaoBundle
import app.dao.DaoHolder
import app.device.DeviceIdentifiers
import app.factory.FlavorConfig
import app.logging.AnalyticsLogger
import app.news.ArticleRepository
import app.news.TopicRepository
import app.news.runOnMain
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import no.pririno.newsapp.device.DeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedConversionTest {
    private val database = newDatabase()

    @After
    fun close() = database.close()

    @Test
    fun topicsAndArticlesBecomeFeedRows() {
        val config = FlavorBuildConfig()
        val service = TopicsService(ApiClient.retrofit(config), FlavorConfig(config))
        val logger = AnalyticsLogger(arrayListOf(), DeviceInfo("d", "p", "v", "b", "m", "s", "n", "mn", "id"),
            DeviceIdentifiers(RuntimeEnvironment.getApplication()))
        val topics = TopicRepository(service, DaoBundle(database), logger)
        val articles = ArticleRepository(service, DaoBundle(database), DaoHolder(database), logger)
        val sport = Topic("sport", "Sport", null, "editorial", true, false)
        val withImage = Article("a1", "Cup", 2, "src", "pub", "https://img.test/a1.png", Color.WHITE, "https://site.test/a1", false, 1, "sport")
        val plain = Article("a2", "Match", 3, "src", "pub", null, 0x33000000, "https://site.test/a2", false, 1, "sport")
        runOnMain {
            database.topicDao().insertAll(sport)
            database.articleDao().insertArticles(arrayOf(withImage, plain))
        }
        val loader = TopicArticleLoader(topics, articles)
        // The expected row is the topic's fields plus an image URL, that of a1, the only one of
        // the two articles that has one.
        val row = FeedTopic("sport", "Sport", null, "editorial", true, false, "https://img.test/a1.png")

        assertEquals(row, runOnMain { loader.fetchTopicArticle(sport) })
        // Called with a raw continuation, the converter may return the row at once or return
        // COROUTINE_SUSPENDED and resume later; either way the result must equal the loader's row.
        assertEquals(row, runOnMain {
            suspendCoroutineUninterceptedOrReturn { FeedTopicConverter.convertTopicToFeedTopic(loader, sport, it) }
        })

        val topicRows = MutableLiveData<Resource<List<FeedTopic>>>()
        // The coroutine posts a Resource whose data holds one row per input topic.
        runOnMain { TopicListLiveDataCoroutine(loader, Resource.success(listOf(sport)), topicRows).run() }
        assertEquals(listOf(row), topicRows.awaitValue().data)

        val articleRows = MutableLiveData<Resource<List<FeedArticle>>>()
        // Articles keep their input order, a2 then a1, and each row gets its topic name looked up
        // from the article's topic id through the repository.
        runOnMain { ArticleListLiveDataCoroutine(TopicRepositoryHolder(topics), Resource.success(listOf(plain, withImage)), articleRows).run() }
        assertEquals(listOf("Sport", "Sport"), articleRows.awaitValue().data.map { it.topicName })
        assertEquals(listOf("a2", "a1"), articleRows.value!!.data.map { it.id })
    }
}
