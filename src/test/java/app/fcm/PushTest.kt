/*
 * Tests push handling on a fresh app install through its dependency component, its messaging
 * service, its notification channels and its main activity. Every test shares what the constructor
 * sets up: started stub servers, a listener recording the id of each analytics event and error,
 * the preferences where the token is kept under fcm_token, and two stored topics of which only
 * sport is followed. A token, new or read back at start, is sent to the push server with the
 * followed topic ids, and an incoming message becomes a notification in its topic's channel.
 */
package app.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import app.articles.Topic
import app.device.DeviceIdentifiers
import app.logging.LogListener
import app.news.runOnMain
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import no.bondebladet.emagasin.R
import no.pririno.newsapp.android.MainActivity
import no.pririno.newsapp.android.freshInstall
import no.pririno.newsapp.api.logging.LogError
import no.pririno.newsapp.api.logging.LogEvent
import no.pririno.newsapp.fcm.AmediaFirebaseMessagingService
import no.pririno.newsapp.webpage.WebPageFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import java.io.ByteArrayOutputStream
import java.net.InetAddress

/** Push through the app as it joins itself: its component, its messaging service, its start. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = freshInstall()
    private val servers = StubServers().start()
    /**
     * Ids in the order the logger reported them, so tests can assert exactly which were logged.
     */
    private val events = mutableListOf<String>()
    private val identifiers = app.getSharedPreferences(DeviceIdentifiers.PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        app.component.analyticsLoggerProvider.get().listeners.add(object : LogListener {
            override fun onEvent(event: LogEvent) { events += event.id }
            override fun onError(error: LogError) { events += error.id }
        })
        // runOnMain blocks until the insert completes, so both topics are stored before any test
        // body runs; the fifth argument marks sport as followed, which is why registrations expect
        // only [sport].
        runOnMain {
            app.component.daoBundleProvider.get().topicDao.insertAll(
                Topic("sport", "Sport", null, "editorial", true, false),
                Topic("weather", "Weather", null, "editorial", false, false))
        }
    }

    @After
    fun close() = servers.stop()

    /**
     * Building and creating through Robolectric runs the service's onCreate before tokens or
     * messages reach it.
     */
    private fun startService() = Robolectric.buildService(AmediaFirebaseMessagingService::class.java).create().get()

    /** Runs the main looper until [done] holds (Room and Glide answer there). */
    private fun awaitOnMain(done: () -> Boolean) {
        // Up to 2000 rounds with 10 ms sleeps, about 20 seconds; each round idles the main looper
        // first so work posted there runs before done is checked.
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("not done")
    }

    /** The registration the stand-in recorded: its publication, token and followed topic ids. */
    private fun recordedRegistration(): Triple<String, String, List<String>> {
        // Waits up to 10 seconds for the registrations; single() fails the test if more than one
        // was recorded.
        val sent = servers.push.awaitRegistrations(1, 10_000).single()
        val body = JsonParser.parseString(sent.body).asJsonObject
        val topicIds = body.getAsJsonArray("pushSubscriptionTopics").map { it.asJsonObject["id"].asString }
        return Triple(sent.publication, body["registrationId"].asString, topicIds)
    }

    @Test
    fun aNewTokenIsStoredAndRegisteredWithTheFollowedTopics() {
        startService().onNewToken("token-1")

        assertEquals(Triple("examplepaper", "token-1", listOf("sport")), recordedRegistration())
        assertEquals("token-1", identifiers.getString("fcm_token", null))
    }

    @Test
    fun aRefusedRegistrationIsLogged() {
        // With the servers down the registration request fails, and the test expects exactly one
        // ERROR_FCM_INIT_FAILED error id.
        servers.stop()

        runOnMain { app.component.pushRegistrationServiceProvider.get().updatePushPreferences("token-1") }

        assertEquals(listOf("ERROR_FCM_INIT_FAILED"), events)
    }

    @Test
    fun theStartRegistersTheStoredTokenAgain() {
        identifiers.edit().putString("fcm_token", "stored-token").commit()

        // setup() takes the activity through create, start and resume; the stored token's
        // registration is expected to follow from that start.
        Robolectric.buildActivity(MainActivity::class.java).setup()

        assertEquals(Triple("examplepaper", "stored-token", listOf("sport")), recordedRegistration())
    }

    @Test
    fun channelsFollowTheTopics() {
        // A channel with no matching topic, which the helper is expected to remove when it brings
        // channels in line with topics.
        notificationManager.createNotificationChannel(NotificationChannel("gone", "Gone", NotificationManager.IMPORTANCE_DEFAULT))

        // Getting the helper from the component is enough to start the channel update, whose
        // database reads answer on the main looper.
        app.component.notificationHelperProvider.get()
        // Three channels means one per stored topic plus other, with gone removed.
        awaitOnMain { notificationManager.notificationChannels.size == 3 }

        assertEquals(setOf("other", "sport", "weather"), notificationManager.notificationChannels.map { it.id }.toSet())
    }

    @Test
    fun aPushedArticleIsShownWithItsImageInItsTopicsChannelAndItsTapOpensTheArticle() {
        val images = MockWebServer()
        // A real 40 by 20 PNG, so the download decodes into a bitmap the notification can carry as
        // its picture.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        images.enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png.toByteArray())))
        images.start(InetAddress.getByName("127.0.0.1"), 0)
        val service = startService()
        shadowOf(Looper.getMainLooper()).idle()
        val articleUrl = "https://www.news.example/sport/article-1"

        service.onMessageReceived(RemoteMessage.Builder("app@push").setData(mapOf(
            "articleId" to "article-1", "topicId" to "sport", "title" to "Cup final tonight",
            "imageUrl" to images.url("/article-1.png").toString(), "articleUrl" to articleUrl)).build())
        // The notification appears only once the image has loaded, which answers on the main
        // looper, hence the wait.
        awaitOnMain { shadowOf(notificationManager).allNotifications.isNotEmpty() }
        images.shutdown()

        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals("sport", notification.channelId)
        assertEquals("Cup final tonight", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertNotNull(notification.extras.getParcelable<Bitmap>(Notification.EXTRA_PICTURE))
        // the tap opens the web page screen on the article
        val open = shadowOf(notification.contentIntent).savedIntents.last().getBundleExtra("android-support-nav:controller:deepLinkExtras")!!
        assertEquals(articleUrl, open.getString("web_url"))
        assertEquals(listOf("SYSTEM_RECEIVED_PUSH_NOTIFICATION"), events)
    }

    @Test
    fun withTheNotificationCentreOnATapOpensTheArticleUnderTheFeedTab() {
        val flags = app.component.remoteConfigProvider.get().config
        // the in-app defaults first, so that they do not land over the test's
        awaitOnMain { flags.getBoolean("is_eavis_app_weburl") }
        // The test's default sets is_tab_varslingssenteret_enabled to true; the wait holds until
        // reading the flag returns true.
        flags.setDefaultsAsync(mapOf<String, Any>("is_tab_varslingssenteret_enabled" to true))
        awaitOnMain { flags.getBoolean("is_tab_varslingssenteret_enabled") }
        val articleUrl = "https://www.news.example/sport/article-1"

        // Sending the pending intent starts an activity; Robolectric records that intent and
        // MainActivity is built from it.
        app.component.navigationControllerProvider.get().createPendingIntent(app, articleUrl, null).send()
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        assertEquals(R.xml.nav_graph_feed, activity.binding.bottomNavigationView.selectedItemId)
        val host = activity.navigationController.selectedNavHostFragment.value!!
        // The web page fragment arrives asynchronously in the feed tab's nav host, hence the wait.
        awaitOnMain { host.childFragmentManager.primaryNavigationFragment is WebPageFragment }
        val page = host.childFragmentManager.primaryNavigationFragment as WebPageFragment
        assertEquals(articleUrl, shadowOf(page.binding!!.webView).lastLoadedUrl)
    }
}
