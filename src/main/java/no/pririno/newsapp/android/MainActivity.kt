/*
 * Hosts the main screen and, in onCreate, may lock portrait, inflates the layout, asks for
 * notification permission on Android 13+, forces light mode unless remote config allows dark mode,
 * and verifies the access token and refreshes the push token. Bottom navigation is built exactly
 * once per creation, in onCreate for a fresh start or in onRestoreInstanceState after a restore.
 * Intents with both code and state query parameters are forwarded as authorization codes.
 */
package no.pririno.newsapp.android

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.fcm.FirebasePushRegistrationService
import app.injection.NavigationController
import app.injection.TopicViewModel
import app.injection2.InjectingActivity
import databinding.ActivityMainBinding
import javax.inject.Inject
import no.bondebladet.emagasin.R
import app.remoteconfig.RemoteConfig
import viewmodel.ViewModelFactory

class MainActivity : InjectingActivity() {
    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var navigationController: NavigationController

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TopicViewModel>

    @Inject
    lateinit var pushRegistrationService: FirebasePushRegistrationService

    /**
     * Created lazily on first access using the injected factory, so viewModelFactory must be set
     * before viewModel is first read.
     */
    private val viewModel: TopicViewModel by viewModels {
        viewModelFactory
    }

    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The compose prompt is disposed when the view tree's lifecycle is destroyed, not when the
        // view is detached.
        binding.notificationPermissionPrompt.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // If not SDK 33 and up then user has granted/permission is already granted upon install.
        var isGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isGranted = ContextCompat.checkSelfPermission(
                this@MainActivity,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        }

        // Registration happens in onCreate, before the activity starts, as the result API
        // requires. The launch check below uses the isGranted value read before any request, so a
        // request is made only on Android 13+ when permission was not already held. The callback
        // just updates the local variable.
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            isGranted = granted
        }
            .also {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isGranted) {
                    it.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

        // Unless the remote flag is enabled, the activity is pinned to light mode whatever the
        // system setting is.
        if (!remoteConfig.isEnabled("is_dark_mode_supported")) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }

        // A restored state sets up the navigation in onRestoreInstanceState instead
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }
        viewModel.verifyAccessToken(this)
        FirebasePushRegistrationService.refreshToken(pushRegistrationService)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only code is forwarded, and state is checked just for presence, never compared.
        val code = intent?.data?.getQueryParameter("code")
        val state = intent?.data?.getQueryParameter("state")
        if (code != null && state != null) {
            viewModel.handleAuthorization(code, this)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.logger.logEvent("SYSTEM_APP-ENTERED-BACKGROUND", null)
    }

    override fun onStart() {
        super.onStart()
        viewModel.addObserver()
    }

    /**
     * Up navigation goes to the selected tab's nav controller and returns false when no tab
     * fragment is selected.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navigationController.selectedNavHostFragment.value?.navController
            ?.navigateUp() ?: false
    }

    fun setupBottomNavigation() {
        navigationController.setupBottomNavigationBar(
            supportFragmentManager,
            binding.bottomNavigationView,
            this
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigation()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
