/*
 * Starts MainActivity under Robolectric against the servers from StubServers and checks the
 * start-up paths: the home tab's front page and dropping a refused token, the extras of a
 * notification's pending intent, the install dialog for the sport app, switching tabs with back,
 * and the sign-in redirect that stores a token. The key store provider and LocalNetworkOnly are
 * installed before each activity setup, and the token is read through the encrypted preferences
 * file named by LoginRepository.TOKEN_STORE.
 */
package no.pririno.newsapp.android


import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.dialog.ConfirmationDialog
import app.logging.LocalNetworkOnly
import app.news.LoginRepository
import no.bondebladet.emagasin.R
import no.pririno.newsapp.webpage.WebPageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.FakeAndroidKeyStore
import stubs.StubServers

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own servers and stops them in
     * stop().
     */
    private val servers = StubServers().start()

    @After
    fun stop() = servers.stop()

    /**
     * Lazy, so the activity is built only on first use, after start() has installed the key store
     * and network rules; the sign-in test reuses it to deliver a new intent.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    private fun start(): MainActivity {
        FakeAndroidKeyStore.install()
        LocalNetworkOnly.install()
        val activity = controller.setup().get()
        // Runs the main looper 30 times with 10 ms sleeps between, about 300 ms, so work that
        // other threads post back to the main thread during start-up gets run.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return activity
    }

    private fun shownPage(activity: MainActivity) =
        activity.navigationController.selectedNavHostFragment.value!!.childFragmentManager.primaryNavigationFragment as WebPageFragment

    /**
     * A request for the main frame, with a gesture, GET and no headers, as a tap on a link in the
     * page would give.
     */
    private fun link(url: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Opens the token store with a master key of the AES256_GCM spec, AES256_SIV for keys and
     * AES256_GCM for values.
     */
    private fun tokenStore() = EncryptedSharedPreferences.create(LoginRepository.TOKEN_STORE, MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        RuntimeEnvironment.getApplication(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)

    @Test
    fun theHomeTabShowsTheFrontPageAndAStaleTokenIsDropped() {
        // Installed here as well because the token is written before start() installs it.
        FakeAndroidKeyStore.install()
        tokenStore().edit().putString("oauth_access_token", "stale").commit()

        val activity = start()

        assertEquals(R.xml.nav_graph_home, activity.binding.bottomNavigationView.selectedItemId)
        val page = activity.navigationController.selectedNavHostFragment.value!!.childFragmentManager.primaryNavigationFragment as WebPageFragment
        // the front page: through the sign-in page while the token is still stored when the page opens, else directly
        // (the token check runs beside it and may drop the token first)
        val shown = shadowOf(page.binding!!.webView).lastLoadedUrl
        // The shown URL is the failure message, so a mismatch reports what was loaded.
        assertTrue(shown, shown == "https://www.news.example" ||
            shown == "https://www.account.example/login/auto?access_token=stale&requestedUrl=https%3A%2F%2Fwww.news.example")
        assertNull("the token check drops a token that the identity service refuses", tokenStore().getString("oauth_access_token", null))
    }

    @Test
    fun aNotificationOpensTheArticleInTheWebPageScreen() {
        val activity = start()

        val pending = activity.navigationController.createPendingIntent(activity, "https://www.news.example/a1", mapOf("topic" to "sport"))

        val intent = shadowOf(pending).savedIntents.last()
        // The deep-link extras sit in a bundle under the navigation library's deep-link extras
        // key; the start graph recorded is the home tab's.
        val extras = intent.getBundleExtra("android-support-nav:controller:deepLinkExtras")!!
        assertEquals("https://www.news.example/a1", extras.getString("web_url"))
        assertEquals(true, extras.getBoolean("is_from_notification"))
        assertEquals(mapOf("topic" to "sport"), extras.getSerializable("logging_extras"))
        assertEquals(R.xml.nav_graph_home, extras.getInt("navigation_start_graph"))
    }

    @Test
    fun withoutTheSportAppTheInstallDialogOpensTheStore() {
        val activity = start()

        activity.navigationController.navigateWithContext(activity, null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("install_info_dialog") as ConfirmationDialog
        dialog.onConfirmListener.onConfirm()

        // Drains every started activity until none is left; single fails unless exactly one of
        // them targets the Play Store package.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        val store = started.single { it.`package` == "com.android.vending" }
        assertEquals("https://play.google.com/store/apps/details?id=no.pririno.direktesport", store.dataString)
    }

    @Test
    fun theTabsSwitchAndBackReturnsHomeWhereASiteLinkOpens() {
        val activity = start()
        val tabs = activity.binding.bottomNavigationView
        tabs.selectedItemId = R.xml.nav_graph_feed
        shadowOf(Looper.getMainLooper()).idle()
        // Menu item ids are the nav graph resource ids, and the feed tab's host opens at its
        // my-feed destination.
        assertEquals(R.xml.nav_graph_feed, tabs.selectedItemId)
        assertEquals(R.id.nav_graph_my_feed, activity.navigationController.selectedNavHostFragment.value!!.navController.currentDestination!!.id)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.xml.nav_graph_home, tabs.selectedItemId)

        // A site link opened from the home tab keeps that tab and loads in its web page.
        activity.navigationController.navigateToUri(Uri.parse("https://www.news.example/a1"))
        assertEquals(R.xml.nav_graph_home, tabs.selectedItemId)
        assertEquals("https://www.news.example/a1", shadowOf(shownPage(activity).binding!!.webView).lastLoadedUrl)
    }

    @Test
    fun theSignInRedirectStoresTheTokenAndReloadsThePageSignedIn() {
        val activity = start()
        val page = shownPage(activity)
        val webView = page.binding!!.webView
        // the site's sign-in link starts the PKCE sign-in in the browser
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link("https://www.account.example/no/aid/logg_inn")))
        val authorize = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data!!

        // The browser was started with the authorize URL; its redirect_uri with a code and state
        // appended is what the activity gets back as a new intent.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(authorize.getQueryParameter("redirect_uri") + "?code=code-1&state=123")))
        val signedIn = { tokenStore().getString("oauth_access_token", null)
            ?.let { "https://www.account.example/login/auto?access_token=$it&requestedUrl=https://www.news.example" } }
        // Up to 500 rounds of idling and 10 ms sleeps, about 5 seconds, until a token is stored
        // and the web view has loaded the auto sign-in URL built from it.
        for (i in 1..500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (signedIn() != null && signedIn() == shadowOf(webView).lastLoadedUrl) break
            Thread.sleep(10)
        }

        assertNotNull("the token is stored", signedIn())
        assertEquals(signedIn(), shadowOf(webView).lastLoadedUrl)
    }
}
