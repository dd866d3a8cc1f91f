package no.pririno.newsapp.webpage

import android.app.PendingIntent
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.api.ApiClient
import app.api.topics.TopicsService
import app.articles.newDatabase
import app.buildconfig.FlavorBuildConfig
import app.config.SiteUrls
import app.dao.DaoBundle
import app.dao.DaoHolder
import app.device.DeviceIdentifiers
import app.factory.FlavorConfig
import app.factory2.AuthUrlBuilder
import app.factory2.AuthenticatorService
import app.logging.AnalyticsLogger
import app.logging.LogListener
import app.navigation.DeepLinkNavigator
import app.news.ArticleRepository
import app.news.LoginRepository
import app.news.TopicRepository
import app.remoteconfig.RemoteConfig
import app.webpage.TopicViewModel
import app.webpage.WebPageFragmentArgs
import com.google.firebase.FirebaseApp
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import no.bondebladet.emagasin.R
import no.pririno.newsapp.api.logging.LogError
import no.pririno.newsapp.api.logging.LogEvent
import no.pririno.newsapp.device.DeviceInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import stubs.FakeAndroidKeyStore
import kotlinx.coroutines.job
import viewmodel.ViewModelFactory

/** A plain app-themed activity that hosts the screen; the fragment's fields are set before it attaches. */
class HostActivity : AppCompatActivity(), HasAndroidInjector {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_App)
        super.onCreate(savedInstanceState)
    }

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { }
}

/** The navigator's calls, recorded. */
class RecordingNavigator : DeepLinkNavigator {
    val opened = mutableListOf<Uri>()
    val navigated = mutableListOf<Uri>()
    override fun navigateToUri(uri: Uri) {}
    override fun navigateToRoute(route: String) {}
    override fun navigateUp() {}
    override fun setupToolbar(toolbar: Toolbar) {}
    override fun createPendingIntent(context: Context, route: String, extras: Map<String, String>): PendingIntent =
        throw UnsupportedOperationException()
    override fun openUri(context: Context, uri: Uri) { opened += uri }
    override fun navigateWithContext(context: Context, uri: Uri) { navigated += uri }
}

/** The screen on its real collaborators: the stand-in servers' API, an in-memory database, the encrypted token store. */
class WebPageHarness {
    val events = mutableListOf<LogEvent>()
    val config = FlavorBuildConfig()
    val urls = SiteUrls(config)
    val auth = AuthUrlBuilder(urls, config)
    val navigator = RecordingNavigator()
    val database = newDatabase()
    val topics = DaoBundle(database)
    val logger = AnalyticsLogger(arrayListOf(object : LogListener {
        override fun onEvent(event: LogEvent) { events += event }
        override fun onError(error: LogError) {}
    }), DeviceInfo("d", "p", "v", "b", "m", "s", "n", "mn", "id"), DeviceIdentifiers(RuntimeEnvironment.getApplication()))
    val service = TopicsService(ApiClient.retrofit(config), FlavorConfig(config))
    val topicRepository = TopicRepository(service, topics, logger)
    val articleRepository = ArticleRepository(service, topics, DaoHolder(database), logger)
    lateinit var controller: ActivityController<HostActivity>
    lateinit var activity: HostActivity
    lateinit var fragment: WebPageFragment

    fun storeToken(token: String) {
        FakeAndroidKeyStore.install()
        EncryptedSharedPreferences.create(LoginRepository.TOKEN_STORE, MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            RuntimeEnvironment.getApplication(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            .edit().putString("oauth_access_token", token).commit()
    }

    fun open(args: WebPageFragmentArgs, extras: HashMap<String, String>? = null): WebPageFragment {
        FakeAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        fragment = WebPageFragment().apply {
            arguments = args.toBundle().apply { if (extras != null) putSerializable("logging_extras", extras) }
            flavorBuildConfig = config
            uriUtils = urls
            oAuthUtils = auth
            loginRepository = LoginRepository(AuthenticatorService(ApiClient.retrofit(config)))
            logger = this@WebPageHarness.logger
            viewModelFactory = ViewModelFactory { TopicViewModel(topicRepository, articleRepository, this@WebPageHarness.logger) }
            navigation = navigator
            remoteConfig = RemoteConfig(R.xml.remote_config_defaults)
        }
        // the device is online: its default network reaches the internet
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        activity = controller.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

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

    /**
     * The database closes once the screen's work is done: a coroutine of its view model left running
     * (the topics fetch writes to the database) would fail on a closed database in the next test.
     */
    fun close() {
        if (::fragment.isInitialized) {
            val work = fragment.viewModel.viewModelScope.coroutineContext.job
            awaitMain { work.children.none { it.isActive } }
        }
        database.close()
    }
}
