package no.pririno.newsapp.webpage

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.logging.LogListener
import app.news.LoginRepository
import app.webpage.WebPageFragmentArgs
import no.bondebladet.emagasin.R
import no.pririno.newsapp.android.MainActivity
import no.pririno.newsapp.android.NewsApplication
import no.pririno.newsapp.android.freshInstall
import no.pririno.newsapp.api.logging.LogError
import no.pririno.newsapp.api.logging.LogEvent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import stubs.FakeAndroidKeyStore
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job

/** The started app with the web page screen shown: the app's own component, navigation and database. */
class WebPageHarness {
    val events = mutableListOf<LogEvent>()
    private val app = RuntimeEnvironment.getApplication() as NewsApplication
    val auth get() = app.component.authUrlBuilderProvider.get()
    val topics get() = app.component.daoBundleProvider.get()
    lateinit var controller: ActivityController<MainActivity>
    lateinit var activity: MainActivity
    lateinit var fragment: WebPageFragment

    fun storeToken(token: String) {
        FakeAndroidKeyStore.install()
        EncryptedSharedPreferences.create(LoginRepository.TOKEN_STORE, MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            RuntimeEnvironment.getApplication(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            .edit().putString("oauth_access_token", token).commit()
    }

    /** Starts the app on the home tab. */
    fun start() {
        freshInstall()
        app.component.analyticsLoggerProvider.get().listeners.add(object : LogListener {
            override fun onEvent(event: LogEvent) { events += event }
            override fun onError(error: LogError) {}
        })
        // the device is online: its default network reaches the internet
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    /** Opens [args] on the home tab as the app opens a page (none: the front page), starting the app first if need be. */
    fun open(args: WebPageFragmentArgs? = null, extras: HashMap<String, String>? = null): WebPageFragment {
        if (!::activity.isInitialized) start()
        val host = activity.navigationController.selectedNavHostFragment.value!!
        if (args != null) {
            host.navController.navigate(R.id.nav_graph_web_page, args.toBundle().apply { if (extras != null) putSerializable("logging_extras", extras) })
            idle()
        }
        fragment = host.childFragmentManager.primaryNavigationFragment as WebPageFragment
        return fragment
    }

    /** The URI of the last page the app handed to another app (the browser). */
    fun openedOutside(): Uri = shadowOf(app).nextStartedActivity.data!!

    val webView get() = shadowOf(fragment.binding!!.webView)

    fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /** The texts of the snackbars shown in the activity's window. */
    fun snackbarTexts(): List<String> {
        idle()
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.id == com.google.android.material.R.id.snackbar_text) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /**
     * Runs the main looper until [done] holds, while other threads finish their part; its clock moves
     * on meanwhile, so that animations (a snackbar making way for the next) end.
     */
    fun awaitMain(done: () -> Boolean) {
        repeat(500) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("not reached")
    }

    fun request(url: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Waits until the screen's view model has no work left running (the topics fetch writes to the database). */
    fun close() {
        if (::fragment.isInitialized) {
            val work = fragment.viewModel.viewModelScope.coroutineContext.job
            awaitMain { work.children.none { it.isActive } }
        }
    }
}
