/*
 * Drives the feed tab's screens end to end under Robolectric: My Feed with its strip of followed
 * topics and intro card, a single topic's feed, and the topic settings, including following,
 * silencing and the app's notifications being off. Each test starts from freshInstall, builds
 * MainActivity, records logged event ids through a LogListener, waits until three topics are
 * stored and marks the chosen ones followed before selecting the feed tab. Loading happens on
 * other threads, so every check waits through awaitMain, which runs the main looper until a
 * condition holds.
 */
package no.pririno.newsapp.topicsfeed

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.logging.LogListener
import app.news.runOnMain
import app.topics.viewholders.ActionViewHolder
import app.topics.viewholders.ArticleViewHolder
import app.topics.viewholders.IntroCardViewHolder
import app.topics.viewholders.TopicSettingViewHolder
import app.topics.viewholders.TopicViewHolder
import app.topics.viewholders.TopicsHeaderViewHolder
import no.bondebladet.emagasin.R
import no.pririno.newsapp.android.MainActivity
import no.pririno.newsapp.android.NewsApplication
import no.pririno.newsapp.android.freshInstall
import no.pririno.newsapp.api.logging.LogError
import no.pririno.newsapp.api.logging.LogEvent
import no.pririno.newsapp.webpage.WebPageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServers
import java.time.Duration

// a tall screen shows every row of the feeds at once
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class TopicsScreensTest {
    /**
     * A new instance per test, so each test starts and stops its own servers.
     */
    private val servers = StubServers().start()
    /**
     * Read anew on each use, so the component comes from the application set up by freshInstall.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as NewsApplication).component
    private val topics get() = component.topicRepositoryProvider.get().localTopicsDataSource.topicDao
    /**
     * Event ids in the order the analytics logger hands them to the listener added in
     * startOnFeedTab.
     */
    private val events = mutableListOf<String>()
    private lateinit var activity: MainActivity

    @After
    fun stop() = servers.stop()

    /** Runs the main looper (and its frames) while other threads finish, until [done] holds. */
    private fun awaitMain(done: () -> Boolean) {
        // 300 rounds, each moving the looper clock on 20 ms and then sleeping 10 ms, give about 6
        // seconds of looper time and at least 3 of real time before failing.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("not reached")
    }

    /** The started app on the feed tab, once the home screen has stored the topics; [followed] are followed. */
    private fun startOnFeedTab(vararg followed: String) {
        freshInstall()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The listener is added after setup, so it records only events logged from here on.
        component.analyticsLoggerProvider.get().listeners.add(object : LogListener {
            override fun onEvent(event: LogEvent) { events += event.id }
            override fun onError(error: LogError) {}
        })
        // The home screen stores three topics from the servers; the test waits for all of them
        // before marking any followed.
        awaitMain { runOnMain { topics.getAll() }.size == 3 }
        followed.forEach { runOnMain { topics.updateSubscribed(it, true) } }
        // Menu item ids are the nav graph ids; selecting this one opens the feed tab with the
        // followed topics already stored.
        activity.binding.bottomNavigationView.selectedItemId = R.xml.nav_graph_feed
    }

    private fun shown(): Fragment =
        activity.navigationController.selectedNavHostFragment.value!!.childFragmentManager.primaryNavigationFragment!!

    private fun list(): RecyclerView = shown().requireView().findViewById(R.id.recyclerView)!!

    /** The rows shown, leaving out those that an animation is taking away. */
    private fun rows(list: RecyclerView = list()) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        .filter { it.absoluteAdapterPosition != RecyclerView.NO_POSITION }

    /** The followed topics' strip, the feed's first row, as it is bound now. */
    private fun strip(): RecyclerView? = (list().findViewHolderForAdapterPosition(0) as? TopicsHeaderViewHolder)?.binding?.recyclerView

    /** The row of the strip at [position]: 0 is the way to the settings, the topics follow. */
    private fun stripRow(position: Int) = strip()?.findViewHolderForAdapterPosition(position)

    private fun titles() = rows().filterIsInstance<ArticleViewHolder>().map { it.binding.titleTextView.text.toString() }

    @Test
    fun myFeedShowsTheFollowedTopicsAndTheirArticles() {
        startOnFeedTab("farming")

        awaitMain { shown() is MyFeedFragment && titles().size == 2 }
        // Only farming is followed, so the feed shows its two articles.
        assertEquals(setOf("Harvest starts early", "New tractors on show"), titles().toSet())
        awaitMain { stripRow(1) is TopicViewHolder }
        assertEquals("Farming", (stripRow(1) as TopicViewHolder).item.name)
        // With one topic followed the strip holds just the settings entry and that topic, so
        // position 2 is empty.
        assertTrue(stripRow(2) == null)
        assertTrue(events.contains("SYSTEM_SHOWING-ONBOARDING"))

        // the intro card goes for good once dismissed
        rows().filterIsInstance<IntroCardViewHolder>().single().itemView.findViewById<View>(R.id.dismissButton)!!.performClick()
        awaitMain { rows().none { it is IntroCardViewHolder } }

        // the strip's first entry opens the topic settings
        (stripRow(0) as ActionViewHolder).itemView.performClick()
        awaitMain { shown() is TopicsSettingsFragment }
    }

    @Test
    fun myFeedShowsATopicFollowedInTheSettingsOnReturn() {
        startOnFeedTab("farming")
        awaitMain { shown() is MyFeedFragment && titles().size == 2 }
        // Waits for the strip to be bound before tapping its settings entry.
        awaitMain { stripRow(0) is ActionViewHolder }

        (stripRow(0) as ActionViewHolder).itemView.performClick()
        awaitMain { shown() is TopicsSettingsFragment && rows().count { it is TopicSettingViewHolder } == 3 }
        // Tapping a row's content view toggles following; the test waits for the database to hold
        // it before going back.
        rows().filterIsInstance<TopicSettingViewHolder>().single { it.item.id == "sport" }.binding.contentView.performClick()
        awaitMain { runOnMain { topics.findById("sport") }!!.isSubscribed }
        activity.onBackPressedDispatcher.onBackPressed()

        // Back on My Feed the newly followed sport topic adds its article, three titles in all.
        awaitMain { shown() is MyFeedFragment && titles().size == 3 }
        assertTrue(titles().contains("Local team wins the cup"))
    }

    @Test
    fun aTopicsFeedShowsItsNameAndArticlesAndOpensOne() {
        startOnFeedTab("farming")
        awaitMain { shown() is MyFeedFragment && titles().isNotEmpty() }
        awaitMain { stripRow(1) is TopicViewHolder }

        // Position 1 is the only followed topic, farming, so its feed opens.
        stripRow(1)!!.itemView.performClick()
        awaitMain { shown() is TopicFeedFragment && titles().size == 2 }
        val feed = shown() as TopicFeedFragment
        // the loading status goes once the feed's fetch ends
        awaitMain { feed.binding.toolbar.title == "Farming" && !feed.binding.statusView.isShown }
        assertTrue(events.contains("SYSTEM_TOPIC-PAGE-SCREEN_VIEW"))

        // Tapping an article row opens it in the web page screen at its site URL.
        rows().filterIsInstance<ArticleViewHolder>().first { it.item.id == "a3" }.itemView.performClick()
        awaitMain { shown() is WebPageFragment }
        assertEquals("https://www.news.example/a3", shadowOf((shown() as WebPageFragment).binding!!.webView).lastLoadedUrl)
    }

    @Test
    fun topicSettingsFollowAndSilenceTopics() {
        startOnFeedTab()
        // With nothing followed, navigating up from the feed tab lands on the topic settings.
        activity.navigationController.navigateUp()
        awaitMain { shown() is TopicsSettingsFragment && rows().count { it is TopicSettingViewHolder } == 3 }
        assertTrue(events.contains("SYSTEM_SUBSCRIPTION-CENTER-SCREEN_VIEW"))
        fun row(id: String) = rows().filterIsInstance<TopicSettingViewHolder>().single { it.item.id == id }

        row("sport").binding.contentView.performClick()
        // Waits for both the database and the bound row, so the status text read next is the new
        // one.
        awaitMain { runOnMain { topics.findById("sport") }!!.isSubscribed && row("sport").item.isSubscribed }
        assertEquals("Følger, med varsler", row("sport").binding.statusTextView.text.toString())
        awaitMain { events.contains("SUBSCRIPTION-TOPICS_TAP_SUBSCRIPTION-TOPIC-BUTTON_SUBSCRIBE") }

        // Tapping the subscribed view of a followed topic silences it, and the status text changes
        // to match.
        row("sport").binding.subscribedView.performClick()
        awaitMain { row("sport").item.isSilent }
        assertEquals("Følger, uten varsler", row("sport").binding.statusTextView.text.toString())

        row("sport").binding.contentView.performClick()
        awaitMain { !row("sport").item.isSubscribed }
        assertFalse("unfollowing ends the silence too", runOnMain { topics.findById("sport") }!!.isSilent)
    }

    @Test
    fun withTheAppsNotificationsOffTheSettingsSayIt() {
        startOnFeedTab("sport")
        val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Turns the app's notifications off at the system level before the settings open.
        shadowOf(notifications).setNotificationsEnabled(false)
        activity.navigationController.navigateUp()
        awaitMain { shown() is TopicsSettingsFragment && rows().any { it is TopicSettingViewHolder && it.item.isSubscribed } }

        val settings = shown() as TopicsSettingsFragment
        awaitMain { settings.snackbar?.isShown == true }
        // A followed topic then shows the same status text as a silenced one, and the snackbar
        // carries the notifications-off notice.
        assertEquals("Følger, uten varsler",
            rows().filterIsInstance<TopicSettingViewHolder>().single { it.item.id == "sport" }.binding.statusTextView.text.toString())
        val text = settings.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals("Varsler er slått av for appen", text.text.toString())

        // the notification block sends the reader to the app's notification settings
        rows().filterIsInstance<TopicSettingViewHolder>().single { it.item.id == "sport" }.binding.subscribedView.performClick()
        // With notifications off, the tap starts the system's app notification settings instead of
        // silencing the topic.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).nextStartedActivity.action)

        // opening a topic leaves the settings: their snackbar goes with them
        activity.navigationController.navigateToRoute("sport")
        // Waits on the snackbar of the settings fragment kept from before, not on a new one.
        awaitMain { shown() is TopicFeedFragment && !settings.snackbar!!.isShown }
    }
}
