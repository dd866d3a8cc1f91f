/*
 * Hosts a WebView that shows one article or site page and lets the host navigation treat it like a
 * native screen. The navigation arguments set the first URL and a prior URL history, and an access
 * token can turn the first load into an auto-login request. That history, the view models, the
 * navigator and the shared back-press handler go to WebPageBaseImpl, which becomes the WebView's
 * client. The BackStackController methods turn back, reload and scroll-to-top requests into
 * WebView history, reload and scroll calls. Connectivity state decides whether a reload is allowed
 * and whether an offline snackbar is shown.
 */
package no.pririno.newsapp.webpage

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.navArgs
import app.factory2.AuthUrlBuilder
import com.google.android.material.snackbar.Snackbar
import app.databinding.FragmentWebPageBinding
import app.topics.FeedStateObserver
import app.webpage.SubscribeDialogDismissCallback
import app.buildconfig.FlavorBuildConfig
import app.injection2.InjectingFragment
import javax.inject.Inject
import app.news.LoginRepository
import app.logging.AnalyticsLogger
import app.navigation.BackStackController
import app.navigation.DeepLinkNavigator
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler
import no.bondebladet.emagasin.R
import app.remoteconfig.RemoteConfig
import app.config.ConnectivityLiveData
import app.config.SiteUrls
import viewmodel.ViewModelFactory
import app.webpage.BackPressScrollListener
import app.webpage.ConnectivityViewModel
import app.webpage.FileChooserClient
import app.webpage.InternetStatusObserver
import app.webpage.TagsListener
import app.webpage.TopicClickListener
import app.webpage.TopicViewModel
import app.webpage.WebPageBaseImpl
import app.webpage.WebPageFragmentArgs

class WebPageFragment : InjectingFragment(), BackStackController {
    /**
     * Set in onCreateView and nulled in onDestroyView, so every binding!! access is only valid
     * while the view exists.
     */
    @JvmField var binding: FragmentWebPageBinding? = null

    /**
     * Both clients are created in onViewCreated and released in onDestroy.
     */
    private var webPageClient: WebPageBaseImpl? = null
    private var chromeClient: FileChooserClient? = null
    /**
     * Stays null below API 24, which isOnline reads as online.
     */
    private var connectivityLiveData: ConnectivityLiveData? = null

    private val webPageViewModel by viewModels<ConnectivityViewModel>()
    private val args by navArgs<WebPageFragmentArgs>()

    @Inject
    lateinit var flavorBuildConfig: FlavorBuildConfig

    @Inject
    lateinit var uriUtils: SiteUrls

    @Inject
    lateinit var oAuthUtils: AuthUrlBuilder

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var logger: AnalyticsLogger

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TopicViewModel>

    val viewModel: TopicViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var navigation: DeepLinkNavigator

    @Inject
    lateinit var remoteConfig: RemoteConfig

    /**
     * Created in onAttach and later handed to WebPageBaseImpl, so onAttach must run before
     * onViewCreated.
     */
    lateinit var onBackPressedHandler: TopLevelOnBackPressedHandler

    /**
     * Registers the back callback with this fragment as lifecycle owner, so it is removed when the
     * fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedHandler = TopLevelOnBackPressedHandler (lifecycle, this)
        activity!!.onBackPressedDispatcher.addCallback(
            this,
        onBackPressedHandler.backCallback
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityLiveData = ConnectivityLiveData(context).apply {
                observe(this@WebPageFragment, InternetStatusObserver(this@WebPageFragment))
            }
        }
    }

    /**
     * Read from the arguments on first access and reused for the rest of the fragment's life.
     */
    val url by lazy { args.webUrl }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        WebView.setWebContentsDebuggingEnabled(false)

        binding = FragmentWebPageBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    /**
     * The chrome client is detached before destroy(); nulling binding afterwards turns the cleanup
     * in onDestroy into a no-op.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.webView.webChromeClient = null
        binding!!.webView.destroy()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        webPageClient = null
        chromeClient = null
        binding?.run {
            this!!.webView.webChromeClient = null
            webView.destroy()
        }
    }

    /**
     * Hands file-chooser results to the chrome client, which exists only once onViewCreated has
     * run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        chromeClient!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        // Reloads on resume when the connectivity view model's stored value reports true.
        if ((webPageViewModel.connectedLiveData.value as MutableLiveData<*>).value == true) {
            popToStart()
        }

        // An indefinite snackbar tells the user the device is offline; it stays until it is
        // dismissed.
        if (!isOnline()) {
            Snackbar.make(
                binding!!.root,
                binding!!.root.resources.getText(R.string.internet_disconnected),
                Snackbar.LENGTH_INDEFINITE
            )
                .show()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding!!.webView.settings.javaScriptEnabled = true
        binding!!.webView.settings.domStorageEnabled = true
        binding!!.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding!!.webView.settings.setSupportZoom(true)
        binding!!.webView.settings.builtInZoomControls = true
        binding!!.webView.settings.displayZoomControls = false

        val currentUserAgent = binding!!.webView.settings.userAgentString
        flavorBuildConfig.versionName
        // Appends the app marker to the WebView's default agent: the default string, then "
        // pushvarslings-app/", the flavor's version name and " (android)".
        val newUserAgent = String.format("%s pushvarslings-app/%s (android)", currentUserAgent, flavorBuildConfig.versionName)
        binding!!.webView.settings.userAgentString = newUserAgent

        chromeClient = FileChooserClient(this)
        binding!!.webView.webChromeClient = chromeClient

        val featureFlags = remoteConfig.featureFlags
        // The "pushapp" JavaScript bridge is added only when both remote flags are on, so pages
        // can reach TagsListener only in that case.
        if (featureFlags.isEnabled("is_subscription_topics_active") && featureFlags.isEnabled(
                "show_subscribe_to_topic_dialog")) {
            binding!!.webView.addJavascriptInterface(TagsListener(this), "pushapp")
        }

        val backPressScrollListener = BackPressScrollListener(this)
        binding!!.webView.setOnScrollChangeListener(backPressScrollListener)
        binding!!.swipeRefreshLayout.setOnRefreshListener {
            popToStart()
        }

        // Stays null when there is no context or no stored token, which leads to loading the plain
        // URL.
        val accessToken = context?.let { loginRepository.getAccessToken(it) }

        val historyList = arrayListOf<String>()
        var webUrlHistory = args.webUrlHistory

        // Entry 0 of the history is loaded first and entries 1 onward become the back list; for
        // ["a","b","c"] that loads "a" with history ["b","c"], and an empty array loads url.
        val initUrl = if (webUrlHistory != null) {

            for (i in 1 until webUrlHistory!!.size) {
                historyList.add(webUrlHistory!![i])
            }

            if (webUrlHistory!!.isEmpty()) url
            else webUrlHistory!![0]
        } else null

        // Order of choice: prior history, then the auto-login URL with the encoded target, then
        // the bare URL.
        val loadUrl = initUrl ?: accessToken?.let { token ->
            "${uriUtils.autoLoginUrl}?access_token=$token&requestedUrl=${Uri.encode(url)}"
        } ?: url


        // When something other than the target was loaded, the target is appended to the history;
        // with a token and no history, the list becomes [url].
        if (loadUrl != url) historyList.add(url)

        binding!!.webView.loadUrl(loadUrl)

        webPageClient = WebPageBaseImpl(
            historyList, this, webPageViewModel, navigation, logger,
            uriUtils, oAuthUtils, onBackPressedHandler
        )
        binding!!.webView.webViewClient = webPageClient!!

        // Serializable extras are cast to a string map; when they are missing, an empty map is
        // logged.
        if (args.isFromNotification) {
            val extra = this.arguments?.getSerializable("logging_extras")
            val extras: Map<String, String> = (extra ?: mapOf<String, String>()) as Map<String, String>
            logger.logEvent(
                "READER_OPENED_ARTICLE_FROM_PUSH_NOTIFICATION",
                LogExtras.createSystemExtras(actor = LogExtras.Actor.User, extras = extras)
            )
        }

        val homePageItems = viewModel.articleRepository.networkResource.resultLiveData.value?.data
        // Elvis binds before '>', so this is (size or 0) > 1; null data gives 0 > 1, which is
        // false, so topics are fetched.
        val fetchArticles = homePageItems?.size ?: 0> 1
        if (!fetchArticles)
            viewModel.fetchTopics()
        viewModel.topicResults.observe(viewLifecycleOwner) {
            // The subscribe prompt for the page's topic: subscribing is its action.
            Snackbar.make(
                binding!!.container,
                getString(R.string.snakbar_subscribe_to_topic_message, it.name),
                Snackbar.LENGTH_LONG
            )
                .setAction(R.string.snakbar_subscribe_to_topic_action, TopicClickListener(this, it))
                .addCallback(SubscribeDialogDismissCallback(this, it))
                .show()
        }

        // The observer is given this fragment and the number 1.
        viewModel.articleResults.observe(viewLifecycleOwner, FeedStateObserver(this, 1))
    }

    override fun onBackPressed() {
        binding!!.webView.goBack()
    }

    /**
     * Reports whether the WebView has a history entry to go back to; onBackPressed then steps back
     * one entry.
     */
    override fun canGoBack(): Boolean {
        return binding!!.webView.canGoBack()
    }

    /**
     * Jumps back by the current index, so it lands on entry 0; at index 3 the offset is -3.
     */
    override fun dismissSheet() {
        val position = -binding!!.webView.copyBackForwardList().currentIndex
        binding!!.webView.goBackOrForward(position)
    }

    override fun isAtStart(): Boolean {
        // True when the page is scrolled down by any amount.
        return binding!!.webView.scrollY > 0
    }

    override fun isAtRoot(): Boolean {
        return args.isHome
    }

    /**
     * Does nothing while offline; otherwise shows the refresh spinner and reloads the page.
     */
    override fun popToStart() {
        if (isOnline()) {
            binding!!.swipeRefreshLayout.isRefreshing = true
            binding!!.webView.reload()
        }
    }

    /**
     * Animates the page's vertical scroll from its current offset to 0 over 300 ms.
     */
    override fun navigateUpAll() {
        with(binding!!) {
            ObjectAnimator.ofInt(webView, "scrollY", webView.scrollY, 0).setDuration(300)
                .start()
        }
    }

    /**
     * Only an explicit false counts as offline, so a null value or a missing LiveData reads as
     * online.
     */
    fun isOnline(): Boolean {
        return connectivityLiveData?.value != false
    }

    companion object {
        const val FIRST_INDEX = 0
    }
}
