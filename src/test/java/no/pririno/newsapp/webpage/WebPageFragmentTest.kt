/*
 * Exercises the web page screen through WebPageHarness: how the web view is set up and what it
 * loads, reloading a stale page, the offline notice, which links stay in the view or leave it, the
 * PKCE sign-in start, back handling, file choosing, and offering to follow a topic the page tags.
 * The harness hosts the fragment and records logged events and snackbar texts, and it is closed
 * before the servers from StubServers are stopped. Several checks call the LoginWebViewClient or
 * the web chrome client directly rather than through a loaded page.
 */
package no.pririno.newsapp.webpage

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.articles.Topic
import app.dao.saveTopics
import app.news.runOnMain
import app.webpage.FileChooserClient
import app.webpage.LoginWebViewClient
import app.webpage.TagsListener
import app.webpage.WebPageFragmentArgs
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebPageFragmentTest {
    private val servers = StubServers().start()
    private val harness = WebPageHarness()
    private val article = "https://www.news.example/article?id=1&page=2"

    @After
    fun stop() {
        harness.close()
        servers.stop()
    }

    /**
     * Both getters read the current fragment's web view, so they follow whatever the latest open
     * set up.
     */
    private val view get() = harness.fragment.binding!!.webView
    private val client get() = harness.webView.webViewClient as LoginWebViewClient

    @Test
    fun showsTheSiteSignedInAndLogsAnOpenFromAPush() {
        harness.start()
        harness.storeToken("tok-1")
        // The last argument marks the open as coming from a push notification, which the test
        // finds logged with the extras passed beside the args.
        harness.open(WebPageFragmentArgs(article, null, false, true), hashMapOf("articleId" to "1"))

        assertTrue(view.settings.javaScriptEnabled)
        assertTrue(view.settings.domStorageEnabled)
        // The user agent ends with the app's marker and version appended.
        assertTrue(view.settings.userAgentString.endsWith(" pushvarslings-app/2.2.6 (android)"))
        // With a token stored the article opens through the account site's auto sign-in, with the
        // article URL encoded as requestedUrl.
        assertEquals("https://www.account.example/login/auto?access_token=tok-1&requestedUrl=" + Uri.encode(article),
            harness.webView.lastLoadedUrl)
        val opened = harness.events.single { it.id == "READER_OPENED_ARTICLE_FROM_PUSH_NOTIFICATION" }
        assertEquals(mapOf("articleId" to "1"), opened.extras!!.extras)
    }

    @Test
    fun aStalePageReloadsOnResumeAndGoingOfflineIsShown() {
        harness.open(WebPageFragmentArgs(article, arrayOf(article), false, false))
        assertEquals(article, harness.webView.lastLoadedUrl)
        // The page's load is reported by hand before the clock is moved on.
        client.onPageFinished(view, article)

        // two minutes later the page counts as stale: coming back to the screen reloads it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        // Pause then resume triggers exactly one reload and shows the pull-to-refresh spinner.
        harness.controller.pause().resume()
        assertEquals(1, harness.webView.reloadInvocations)
        assertTrue(harness.fragment.binding!!.swipeRefreshLayout.isRefreshing)

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Every network callback the screen registered is told the active network was lost; the
        // snackbar appears and pull-to-refresh is turned off.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        assertTrue(harness.snackbarTexts().contains("Ingen internettforbindelse"))
        assertFalse(harness.fragment.binding!!.swipeRefreshLayout.isEnabled)
    }

    @Test
    fun linksStayOnTheSiteLeaveItOrStartTheSignIn() {
        harness.open(WebPageFragmentArgs("https://www.news.example/", null, true, false))
        // Records the front page as visited, which logs the front page screen view checked at the
        // end.
        client.doUpdateVisitedHistory(view, "https://www.news.example/", false)

        // false keeps a link in the view: the site and its epaper host both stay, while a foreign
        // host returns true and opens outside the app.
        assertFalse(client.shouldOverrideUrlLoading(view, harness.request("https://www.news.example/article/2")))
        assertFalse(client.shouldOverrideUrlLoading(view, harness.request("https://epaper.news.example/today")))
        assertTrue(client.shouldOverrideUrlLoading(view, harness.request("https://elsewhere.example/page")))
        assertEquals(Uri.parse("https://elsewhere.example/page"), harness.openedOutside())

        assertTrue(client.shouldOverrideUrlLoading(view, harness.request("https://www.account.example/no/aid/logg_inn")))
        val authorize = harness.openedOutside()
        val verifier = harness.auth.verifier
        // The verifier is 86 characters, and the challenge is its SHA-256 digest in URL-safe
        // Base64 without padding or line breaks, the S256 method.
        assertEquals(86, verifier.length)
        val digest = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())
        assertEquals(Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING),
            authorize.getQueryParameter("code_challenge"))
        assertEquals("S256", authorize.getQueryParameter("code_challenge_method"))

        val session = "https://www.account.example/forbered_lokal_sesjon?t=1"
        assertTrue("loaded by the client, not a second time by the view", client.shouldOverrideUrlLoading(view, harness.request(session)))
        assertEquals(session, harness.webView.lastLoadedUrl)

        // A visit to an article logs an article screen view after the front page one; only ids
        // ending in SCREEN_VIEW are compared.
        client.doUpdateVisitedHistory(view, "https://www.news.example/article/2", false)
        assertEquals(listOf("SYSTEM_FRONTPAGE-SCREEN_VIEW", "SYSTEM_ARTICLE-SCREEN_VIEW"),
            harness.events.map { it.id }.filter { it.endsWith("SCREEN_VIEW") })
    }

    @Test
    fun aSportLinkOpensTheSportAppOrElseTheBrowser() {
        harness.open(WebPageFragmentArgs("https://www.news.example/", null, true, false))
        client.doUpdateVisitedHistory(view, "https://www.news.example/", false)
        val sport = "https://www.sport.example/kamp/1"

        // Without the sport app installed the link goes to the browser like other outside links.
        assertTrue(client.shouldOverrideUrlLoading(view, harness.request(sport)))
        assertEquals(Uri.parse(sport), harness.openedOutside())

        // the sport app installed: the link starts it
        val sportApp = ComponentName("no.pririno.direktesport", "no.pririno.direktesport.Start")
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.addActivityIfNotPresent(sportApp)
        // Registers a launcher activity for the sport app's package; the same link then starts
        // that component.
        packages.addIntentFilterForActivity(sportApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertTrue(client.shouldOverrideUrlLoading(view, harness.request(sport)))
        assertEquals(sportApp, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component)
    }

    @Test
    fun backGoesBackInThePageThenLeavesTheApp() {
        // the front page, the home tab's first screen
        harness.open()
        val callback = harness.fragment.onBackPressedHandler.backCallback
        // The callback stays off while the web view has no history to go back through.
        assertFalse(callback.isEnabled)

        harness.webView.pushEntryToHistory(article)
        harness.webView.pushEntryToHistory("https://www.news.example/article/2")
        // After two history entries and a visit update, back can go back in the page.
        client.doUpdateVisitedHistory(view, "https://www.news.example/article/2", false)
        assertTrue(callback.isEnabled)

        // One back press calls goBack once and disables the callback again, so the next press
        // reaches the activity and finishes it.
        harness.activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, harness.webView.goBackInvocations)
        assertFalse(callback.isEnabled)
        assertFalse(harness.activity.isFinishing)

        harness.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(harness.activity.isFinishing)
    }

    @Test
    fun aChosenFileReachesThePage() {
        harness.open(WebPageFragmentArgs(article, null, false, false))
        var chosen: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }

        // Returning true takes over the chooser; the screen starts a content picker for a result.
        assertTrue((harness.webView.webChromeClient as FileChooserClient).onShowFileChooser(view, ValueCallback { chosen = it }, params))
        val started = shadowOf(harness.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        // The picked URI comes back as the result data and reaches the page's callback as a
        // one-element array.
        shadowOf(harness.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/1")))

        assertArrayEquals(arrayOf(Uri.parse("content://files/1")), chosen)
    }

    @Test
    fun aTaggedTopicIsOfferedAndSubscribingStoresIt() {
        harness.open(WebPageFragmentArgs(article, arrayOf(article), false, false))
        // the topics as the stand-in serves them (the screen's own fetch may store them first), sport followed
        runOnMain {
            harness.topics.saveTopics(
                Topic("sport", "Sport", null, "editorial", true, false),
                Topic("farming", "Farming", null, "editorial", false, false)
            )
            harness.topics.topicDao.updateSubscribed("sport", true)
        }

        // the page calls the interface that the app attached for it
        (harness.webView.getJavascriptInterface("pushapp") as TagsListener).onTagsChanged(arrayOf("unknown", "sport", "farming"))
        // Of the tags the page sent, unknown has no stored topic and sport is already followed, so
        // farming is the one offered.
        harness.awaitMain { harness.snackbarTexts().contains("Vil du følge Farming?") }
        assertTrue(harness.events.any { it.id == "SYSTEM_SHOW-SUBSCRIBE-TO-TOPIC-DIALOG" })

        // The snackbar's action follows the offered topic; a confirmation follows and the database
        // holds it.
        harness.activity.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        harness.awaitMain { harness.snackbarTexts().contains("Du følger nå Farming") }
        assertTrue(runOnMain { harness.topics.topicDao.findById("farming") }!!.isSubscribed)
    }

    @Test
    fun aPromptLeftToTimeOutIsLoggedAsDismissed() {
        harness.open(WebPageFragmentArgs(article, arrayOf(article), false, false))
        runOnMain { harness.topics.saveTopics(Topic("farming", "Farming", null, "editorial", false, false)) }
        // The listener is built straight on the fragment here instead of taken from the web view.
        TagsListener(harness.fragment).onTagsChanged(arrayOf("farming"))
        harness.awaitMain { harness.snackbarTexts().contains("Vil du følge Farming?") }

        // Leaving the prompt for 10 seconds of looper time lets it time out, logged as a dismissal
        // with the topic's id and name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val dismissed = harness.events.single { it.id == "ARTICLE_SUBSCRIBE-TO-TOPIC-DIALOG_DISMISS" }
        assertEquals(mapOf("topicId" to "farming", "topic" to "Farming"), dismissed.extras!!.extras)
    }
}
