/*
 * Routes the app between its two bottom-navigation tabs, each backed by a navigation graph in
 * navGraphIds, and hands links to browsers, the Play Store or companion reader apps.
 * setupBottomNavigationBar must run first: it fills fragmentManager, bottomNavigationView and
 * selectedNavHostFragment, and the tab, toolbar, dialog and in-app navigation methods throw
 * UninitializedPropertyAccessException until it has. Tab item ids are the graph ids themselves, so
 * selecting a tab means calling setSelectedItemId with a graph id. createPendingIntent builds
 * notification deep links carrying the start graph and its arguments, which
 * setupBottomNavigationBar reads back when the activity starts.
 */
package app.injection;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.config.PackageLauncher;
import app.config.SiteUrls;
import app.databinding.FragmentWebPageBinding;
import app.dialog.ConfirmationDialog;
import app.logging.AnalyticsLogger;
import app.navigation.DeepLinkNavigator;
import app.remoteconfig.RemoteConfig;
import app.resources.AppResources;
import app.topics.TopicFeedFragmentArgs;
import app.webpage.WebPageFragmentArgs;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import no.pririno.newsapp.webpage.WebPageFragment;

import androidx.fragment.app.FragmentActivity;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import kotlin.collections.CollectionsKt;

public final class NavigationController implements DeepLinkNavigator {
    public static final Companion Companion = new Companion();

    /**
     * Fallback context for createPendingIntent, openUri and the e-paper path of openInEReaderApp
     * when the caller passes none; openUri adds FLAG_ACTIVITY_NEW_TASK, which a non-activity
     * context needs to start an activity.
     */
    public final Context context;

    public final AppResources resources;

    public final RemoteConfig remoteConfig;

    /**
     * Checks and launches installed packages for navigateWithContext and openInEReaderApp; its
     * context also starts the Play Store intent in showInstallDialog's confirm handler.
     */
    public final PackageLauncher eReaderAppUtils;

    /**
     * Supplies siteUri, sportUri, siteUrl and epaperUrl; createPendingIntent chooses between the
     * first two by the article's host.
     */
    public final SiteUrls uriUtils;

    public final AnalyticsLogger logger;

    /**
     * Held weakly, so get() may return null once the view is gone; readers then skip the tab
     * change or report the second tab as not selected. A null reference, before setup, throws
     * instead.
     */
    public WeakReference<BottomNavigationView> bottomNavigationView;

    /**
     * Set by setupBottomNavigationBar; showInstallDialog shows its dialog on this manager.
     */
    public FragmentManager fragmentManager;

    /**
     * The NavHostFragment of the tab on screen; in-app navigation goes through its NavController.
     * Setup makes a fresh LiveData on each call, and its value may be null, in which case
     * navigateToRoute, navigateUp and the second-tab branch of navigateToUri do nothing while
     * setupToolbar throws.
     */
    public MutableLiveData<NavHostFragment> selectedNavHostFragment;

    /**
     * Order matters: index 0 is the start tab and the only result of getNavGraphId, index 1 is the
     * tab selectWebPageTab and isWebPageSelected look for.
     */
    public final List<Integer> navGraphIds;

    /**
     * Passed to obtainNavHostFragment and the item listener in setupBottomNavigationBar and also
     * used by createPendingIntent, so each graph's start arguments come from one place.
     */
    public final GraphArgumentsProvider argumentsProvider = new GraphArgumentsProvider();

    public NavigationController(Context context, AppResources resources,
                                RemoteConfig remoteConfig, PackageLauncher eReaderAppUtils,
                                SiteUrls uriUtils, AnalyticsLogger logger) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        Intrinsics.checkNotNullParameter(eReaderAppUtils, "eReaderAppUtils");
        Intrinsics.checkNotNullParameter(uriUtils, "uriUtils");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.context = context;
        this.resources = resources;
        this.remoteConfig = remoteConfig;
        this.eReaderAppUtils = eReaderAppUtils;
        this.uriUtils = uriUtils;
        this.logger = logger;
        // nav_graph_home first, nav_graph_feed second; the index rules above depend on this order.
        this.navGraphIds = CollectionsKt.listOf(new Integer[]{no.bondebladet.emagasin.R.xml.nav_graph_home, no.bondebladet.emagasin.R.xml.nav_graph_feed});
    }

    /**
     * Asks the user to install the app with the given package. Title and message are string
     * resource ids, passed with the icon and button labels as ints in the dialog's arguments.
     * Confirming opens that package's Play Store page; if no Play Store app can take the intent, a
     * toast is shown and the error logged instead of throwing.
     */
    public final void showInstallDialog(int title, int message, final String packageName) {
        ConfirmationDialog.Companion companion = ConfirmationDialog.Companion;
        this.resources.getLanguage();
        companion.getClass();
        final ConfirmationDialog dialog = new ConfirmationDialog();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("icon", no.bondebladet.emagasin.R.mipmap.ic_launcher);
        args.putInt("message", message);
        args.putInt("button_yes_text", no.bondebladet.emagasin.R.string.install_reader_button_positive);
        args.putInt("button_no_text", no.bondebladet.emagasin.R.string.install_reader_button_negative);
        dialog.setArguments(args);
        FragmentManager manager = this.fragmentManager;
        // Throws when setupBottomNavigationBar has not run yet.
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentManager");
            throw null;
        }

        dialog.show(manager, "install_info_dialog");
        // Confirming opens the app's Play Store page
        dialog.onConfirmListener = (new ConfirmationDialog.OnConfirmListener() {
            @Override
            public final void onConfirm() {
                NavigationController controller = NavigationController.this;
                final PackageLauncher launcher = controller.eReaderAppUtils;

                Intrinsics.checkNotNullParameter(packageName, "packageName");
                String storeUrl = String.format(Locale.ENGLISH, "https://play.google.com/store/apps/details?id=%s", Arrays.copyOf(new Object[]{packageName}, 1));
                Intrinsics.checkNotNullExpressionValue(storeUrl, "format(locale, format, *args)");
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the launcher's context is not
                // an activity; setPackage limits the intent to the Play Store app, so a device
                // without it raises ActivityNotFoundException, caught below.
                Intent storeIntent = (new Intent("android.intent.action.VIEW")).addFlags(268435456).setData(Uri.parse(storeUrl)).setPackage("com.android.vending");
                boolean started;
                try {
                    launcher.context.startActivity(storeIntent);
                    started = true;
                } catch (ActivityNotFoundException exception) {
                    started = false;
                }

                // On failure nothing is rethrown: the user sees a toast and the logger records
                // ERROR_GOOGLE_PLAY_NOT_INSTALLED.
                if (!started) {
                    Toast.makeText(dialog.getContext(), no.bondebladet.emagasin.R.string.google_play_not_installed, Toast.LENGTH_SHORT).show();
                    IllegalStateException error = new IllegalStateException("GooglePlay app is not installed");
                    AnalyticsLogger.logError(controller.logger, "ERROR_GOOGLE_PLAY_NOT_INSTALLED", error);
                }

            }

        });
    }

    /**
     * Every uri maps to the first graph in navGraphIds; the argument is not consulted, so the
     * callers always get the start tab on this path.
     */
    public final int getNavGraphId(Uri uri) {
        return this.navGraphIds.get(0);
    }

    /**
     * Switches the bottom bar to the second tab when it is not already shown; with the view
     * collected it does nothing, and before setup it throws through isWebPageSelected.
     */
    public final void selectWebPageTab() {
        if (!this.isWebPageSelected()) {
            Reference navReference = this.bottomNavigationView;
            if (navReference != null) {
                BottomNavigationView bottomNav = (BottomNavigationView)navReference.get();
                if (bottomNav != null) {
                    bottomNav.setSelectedItemId(((Number)this.navGraphIds.get(1)).intValue());
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
                throw null;
            }
        }
    }

    @Override
    public final void setupToolbar(Toolbar toolbar) {
        // Needs setup to have run and a host to be stored: a missing LiveData throws
        // UninitializedPropertyAccessException, a null value a NullPointerException from
        // checkNotNull.
        MutableLiveData<NavHostFragment> selectedHost = this.selectedNavHostFragment;
        if (selectedHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedNavHostFragment");
            throw null;
        } else {
            NavHostFragment navHostFragment = selectedHost.getValue();
            Intrinsics.checkNotNull(navHostFragment);
            NavController navController = navHostFragment.getNavController();
            HashSet topLevelDestinations = new HashSet<>();
            // findStartDestination follows nested start graphs down to a real destination, and
            // that id is the only top-level destination given to the toolbar.
            topLevelDestinations.add(NavGraph.findStartDestination(navController.getGraph()).getId());
            // The graph's start destination is the top level: the up button shows everywhere else.
            // Only a non-empty back stack passes its last entry to the new listener; with an empty
            // stack nothing is passed.
            NavigationUI.setupWithNavController(toolbar, navController, new AppBarConfiguration.Builder(topLevelDestinations).build());

        }
    }

    @Override
    public final void navigateToRoute(String topicId) {
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        // The tab switch runs first, then whatever host is stored at that point navigates to
        // nav_graph_topic; with no host stored the topic is not opened.
        this.selectWebPageTab();
        MutableLiveData<NavHostFragment> selectedHost = this.selectedNavHostFragment;
        if (selectedHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedNavHostFragment");
            throw null;
        }
        NavHostFragment navHostFragment = selectedHost.getValue();
        if (navHostFragment != null) {
            NavController navController = navHostFragment.getNavController();
            TopicFeedFragmentArgs topicArgs = new TopicFeedFragmentArgs(topicId);
            Bundle bundle = new Bundle();
            // The key is written by hand, so it has to match the name the topic destination reads.
            bundle.putString("topic_id", topicArgs.topicId);
            navController.navigate(no.bondebladet.emagasin.R.id.nav_graph_topic, bundle);
        }
    }

    @Override
    public final PendingIntent createPendingIntent(Context context, String articleUrl, Map<String, String> loggingExtras) {
        // Builds the intent for a tapped notification about articleUrl. The remote flag
        // is_tab_varslingssenteret_enabled picks the layout: when set, the deep link starts on the
        // second graph and no site URL list is passed; otherwise it starts on getNavGraphId's
        // graph with a one-element site list.
        Intrinsics.checkNotNullParameter(articleUrl, "articleUrl");
        final boolean notificationCenterEnabled;
        if (this.remoteConfig.config.getBoolean("is_tab_varslingssenteret_enabled")) {
            notificationCenterEnabled = true;
        } else {
            notificationCenterEnabled = false;
        }

        final Uri uri = Uri.parse(articleUrl);
        final String[] siteUrls;
        if (notificationCenterEnabled) {
            siteUrls = null;
        } else {
            Intrinsics.checkNotNullExpressionValue(uri, "uri");
            String host = uri.getHost();
            Uri siteUri = this.uriUtils.siteUri;
            if (!Intrinsics.areEqual(host, siteUri.getHost())) {
                Uri sportUri = this.uriUtils.sportUri;
                if (Intrinsics.areEqual(host, sportUri.getHost())) {
                    siteUri = sportUri;
                }
            }
            siteUrls = new String[]{siteUri.toString()};

        }

        final int startGraphId;
        if (notificationCenterEnabled) {
            startGraphId = this.navGraphIds.get(1).intValue();
        } else {
            Intrinsics.checkNotNullExpressionValue(uri, "uri");
            startGraphId = this.getNavGraphId(uri);
        }

        final Bundle extras = (new Bundle());
        Bundle startArgs = (new Bundle());
        // The start graph id travels with the deep link, followed by that graph's start arguments:
        // web page arguments for the site root on the home graph, none on the second graph.
        startArgs.putInt("navigation_start_graph", startGraphId);
        Bundle graphArgs = argumentsProvider.invoke(startGraphId);
        if (graphArgs != null) {
            startArgs.putAll(graphArgs);
        }
        extras.putAll(startArgs);

        // Article arguments go in after the graph arguments, so Bundle.putAll overwrites any key
        // both share and the article's value wins.
        extras.putAll((new WebPageFragmentArgs(articleUrl, siteUrls, true, true)).toBundle());
        if (loggingExtras != null) {
            DeepLinkNavigator.Companion.getClass();
            // Copied into a LinkedHashMap so the Bundle holds a Serializable map of its own rather
            // than the caller's map.
            extras.putSerializable("logging_extras", new LinkedHashMap<>(loggingExtras));
        }

        Context ctx;
        if (context == null) {
            ctx = this.context;
        } else {
            ctx = context;
        }

        NavDeepLinkBuilder deepLinkBuilder = new NavDeepLinkBuilder(ctx);
        // The deep link targets nav_graph_web_page inside the chosen start graph, with all of
        // extras as its arguments.
        deepLinkBuilder.setGraph(startGraphId);
        ArrayList<Integer> destinations = new ArrayList<>();
        destinations.clear();
        destinations.add(no.bondebladet.emagasin.R.id.nav_graph_web_page);
        deepLinkBuilder.setDestination(no.bondebladet.emagasin.R.id.nav_graph_web_page);

        deepLinkBuilder.setArguments(extras);
        // Request code derived from the extras and destinations, as the navigation library does
        int requestCode;
        Bundle builderExtras = extras;
        if (builderExtras != null) {
            // Each value's hash, or 0 for null, is folded in with multiplier 31. Example: two
            // values hashing to 5 and 7 give 5, then 5*31+7 = 162; destination id d then gives
            // 162*31+d = 5022+d. Overflow wraps. Different articles thus mostly get different
            // codes and their pending intents stay apart.
            requestCode = 0;
            for (String key : builderExtras.keySet()) {
                Object value = builderExtras.get(key);
                requestCode = requestCode * 31 + (value != null ? value.hashCode() : 0);
            }
        } else {
            requestCode = 0;
        }

        for (Integer destination : destinations) {
            requestCode = requestCode * 31 + destination;
            // No per-destination arguments exist, so only each destination id enters the hash.
            Bundle destinationArgs = null;
            if (destinationArgs != null) {
                for (String key : destinationArgs.keySet()) {
                    Object value = destinationArgs.get(key);
                    requestCode = requestCode * 31 + (value != null ? value.hashCode() : 0);
                }
            }
        }

        androidx.core.app.TaskStackBuilder taskStackBuilder = deepLinkBuilder.createTaskStackBuilder();
        List<Intent> intentList = Arrays.asList(taskStackBuilder.getIntents());
        // An empty task stack throws instead of returning a PendingIntent.
        if (intentList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        } else {
            Intent[] intents = (Intent[]) intentList.toArray(new Intent[0]);
            Intent firstIntent = intents[0];
            // The first intent is copied and given 268484608, which is FLAG_ACTIVITY_NEW_TASK,
            // FLAG_ACTIVITY_CLEAR_TASK and FLAG_ACTIVITY_TASK_ON_HOME together, so tapping
            // replaces the app's current task.
            intents[0] = (new Intent(firstIntent)).addFlags(268484608);
            // 201326592 is FLAG_UPDATE_CURRENT with FLAG_IMMUTABLE: a second intent with the same
            // request code updates the extras of the first instead of adding another. The whole
            // stack is launched together.
            PendingIntent pendingIntent = PendingIntent.getActivities(ctx, requestCode, intents, 201326592, null);
            Intrinsics.checkNotNull(pendingIntent);
            return pendingIntent;
        }
    }

    public final boolean isWebPageSelected() {
        // True only while the view is alive and its selected item is the second graph's id; a
        // collected view reads as false, and before setup this throws.
        Reference navReference = this.bottomNavigationView;
        if (navReference != null) {
            BottomNavigationView bottomNav = (BottomNavigationView)navReference.get();
            boolean selected;
            if (bottomNav != null && bottomNav.getSelectedItemId() == ((Number)this.navGraphIds.get(1)).intValue()) {
                selected = true;
            } else {
                selected = false;
            }

            return selected;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
            throw null;
        }
    }

    @Override
    public final void navigateToUri(final Uri uri) {
        boolean webPageSelected;
        boolean alreadySelected;
        // On the second tab, the uri opens as a new web page destination in that tab's host.
        // Otherwise the tab from getNavGraphId is selected if needed, and the uri is loaded
        // straight into the WebView of the host's current fragment, without pushing a destination,
        // but only when that fragment is a WebPageFragment; any other fragment leaves the uri
        // unopened.
        if (this.isWebPageSelected()) {
            webPageSelected = true;
        } else {
            webPageSelected = false;
        }

        int graphId;
        if (webPageSelected) {
            MutableLiveData<NavHostFragment> selectedHost = this.selectedNavHostFragment;
            if (selectedHost == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedNavHostFragment");
                throw null;
            }

            NavHostFragment navFragment = selectedHost.getValue();
            if (navFragment != null) {
                NavController navController = navFragment.getNavController();
                String url = uri.toString();
                Intrinsics.checkNotNullExpressionValue(url, "uri.toString()");
                navController.navigate(no.bondebladet.emagasin.R.id.nav_graph_web_page, (new WebPageFragmentArgs(url, false, 14)).toBundle());
            }

        } else {
            graphId = this.getNavGraphId(uri);
            Reference navReference = this.bottomNavigationView;
            if (navReference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
                throw null;
            }

            BottomNavigationView bottomNav = (BottomNavigationView)navReference.get();
            if (bottomNav != null && bottomNav.getSelectedItemId() == graphId) {
                alreadySelected = true;
            } else {
                alreadySelected = false;
            }

            // Only a different tab is selected; the view is read twice and may be gone at either
            // read, in which case the selection is skipped.
            if (!alreadySelected) {

                Reference selectReference = this.bottomNavigationView;
                if (selectReference == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
                    throw null;
                }

                BottomNavigationView navToSelect = (BottomNavigationView)selectReference.get();
                if (navToSelect != null) {
                    navToSelect.setSelectedItemId(graphId);
                }
            }

            MutableLiveData<NavHostFragment> selectedHost = this.selectedNavHostFragment;
            if (selectedHost == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedNavHostFragment");
                throw null;
            }

            Fragment fragment = selectedHost.getValue();
            Fragment primaryFragment;
            if (fragment != null) {
                FragmentManager fm = fragment.getChildFragmentManager();
                if (fm != null) {
                    // The primary navigation fragment of a NavHostFragment is the one shown for
                    // its current destination, or null.
                    primaryFragment = fm.getPrimaryNavigationFragment();
                } else {
                    primaryFragment = null;
                }

            } else {
                primaryFragment = null;
            }

            if (primaryFragment instanceof WebPageFragment) {
                WebPageFragment webPageFragment = (WebPageFragment)primaryFragment;
                String url = uri.toString();
                Intrinsics.checkNotNullExpressionValue(url, "uri.toString()");
                FragmentWebPageBinding binding = webPageFragment.binding;
                // The fragment's view must exist: a null binding throws here rather than dropping
                // the uri.
                Intrinsics.checkNotNull(binding);
                binding.webView.loadUrl(url);
            }

        }
    }

    @Override
    public final void navigateWithContext(Context contextOrNull, final Uri uri) {
        // If the package named here is installed it is launched and uri is ignored; otherwise a
        // null uri shows the install dialog for that package and any other uri opens through
        // openUri.
        PackageLauncher launcher = this.eReaderAppUtils;
        String appName = "no.pririno.direktesport";
        if (launcher.isPackageInstalled(appName)) {
            launcher.launchApp(appName);
        } else {
            if (uri == null) {
                int titleRes = no.bondebladet.emagasin.R.string.install_sport_title;
                int messageRes = no.bondebladet.emagasin.R.string.install_sport_message;
                String sportPackage = "no.pririno.direktesport";
                this.showInstallDialog(titleRes, messageRes, sportPackage);
            } else {
                this.openUri(contextOrNull, uri);
            }
        }
    }

    @Override
    public final void navigateUp() {
        // Switches to the second tab, then pushes the topics-settings destination on the stored
        // host; nothing is popped, and with no host nothing happens.
        this.selectWebPageTab();
        MutableLiveData<NavHostFragment> selectedHost = this.selectedNavHostFragment;
        if (selectedHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedNavHostFragment");
            throw null;
        } else {
            NavHostFragment navHostFragment = selectedHost.getValue();
            if (navHostFragment != null) {
                navHostFragment.getNavController().navigate(no.bondebladet.emagasin.R.id.nav_graph_topics_settings, null);
            }

        }
    }

    @Override
    public final void openUri(Context contextOrNull, Uri uri) {
        // Starts a Custom Tabs-style VIEW intent for uri: a session extra with a null binder,
        // instant apps allowed, share state 0, and from Android N an Accept-Language header naming
        // the first adjusted default locale. With no app able to view the uri, startActivity's
        // ActivityNotFoundException reaches the caller.
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intent intent = (new Intent("android.intent.action.VIEW"));
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle customTabsSessionBundle = new Bundle();
            // A session key with a null binder marks the intent as a Custom Tabs request without
            // binding it to a session.
            androidx.core.app.BundleCompat.putBinder(customTabsSessionBundle, "android.support.customtabs.extra.SESSION", null);
            intent.putExtras(customTabsSessionBundle);
        }

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Example: default locales [nb-NO, en-US] give "nb-NO"; an empty list gives null and
            // no header is added.
            String acceptLang = android.os.LocaleList.getAdjustedDefault().size() > 0 ? android.os.LocaleList.getAdjustedDefault().get(0).toLanguageTag() : null;
            if (!TextUtils.isEmpty(acceptLang)) {
                String headersKey = "com.android.browser.headers";
                Bundle headers = intent.hasExtra(headersKey) ? intent.getBundleExtra(headersKey) : new Bundle();
                String acceptLanguageKey = "Accept-Language";
                // An Accept-Language value already present is kept, not replaced.
                if (!headers.containsKey(acceptLanguageKey)) {
                    headers.putString(acceptLanguageKey, acceptLang);
                    intent.putExtra(headersKey, headers);
                }
            }
        }

        intent.setData(uri);
        intent.addFlags(268435456);
        Context launchContext;
        if (contextOrNull == null) {
            launchContext = this.context;
        } else {
            launchContext = contextOrNull;
        }

        launchContext.startActivity(intent);
    }

    public final void openInEReaderApp(String packageName) {
        // With the remote flag is_eavis_app_weburl set, the e-paper URL opens through openUri with
        // the controller's context; otherwise the given package is launched if installed, or the
        // install dialog offers it.
        if (this.remoteConfig.config.getBoolean("is_eavis_app_weburl")) {
            Uri eavisUri = Uri.parse(this.uriUtils.epaperUrl);
            Intrinsics.checkNotNullExpressionValue(eavisUri, "parse(this)");
            openUri(context, eavisUri);
        } else {
            PackageLauncher launcher = this.eReaderAppUtils;
            if (launcher.isPackageInstalled(packageName)) {
                launcher.launchApp(packageName);
            } else {
                int titleRes = no.bondebladet.emagasin.R.string.install_reader_title;
                int messageRes = no.bondebladet.emagasin.R.string.install_reader_message;
                this.showInstallDialog(titleRes, messageRes, packageName);
            }

        }
    }

    // Start arguments for a navigation graph: the home graph opens the site's front page
    private final class GraphArgumentsProvider extends Lambda implements Function1 {
        public GraphArgumentsProvider() {
            super(1);
        }

        @Override
        public Object invoke(Object graphId) {
            // Function1 entry point: unboxes the graph id and delegates to the int overload.
            return this.invoke(((Number)graphId).intValue());
        }

        public final Bundle invoke(int graphId) {
            Bundle bundle = null;
            // The home graph gets web page arguments for the site root; the second graph and any
            // unknown id get null, so callers add no start arguments.
            if (graphId == ((Number)navGraphIds.get(0)).intValue()) {
                WebPageFragmentArgs homeArgs = new WebPageFragmentArgs(uriUtils.siteUrl, true, 10);
                bundle = homeArgs.toBundle();
            } else if (graphId == ((Number)navGraphIds.get(1)).intValue()) {
                bundle = null;
            }

            return bundle;
        }

    }

    /**
     * Shows one tab per graph in navGraphIds: the selected tab's NavHostFragment in mainContainer
     * (the start graph's, or the one the launching intent or its deep link names in "navigation_start_graph"),
     * the others made when first selected. Back on another tab returns to the start tab.
     */
    public final void setupBottomNavigationBar(FragmentManager fragmentManager, BottomNavigationView navView, FragmentActivity owner) {
        // These three assignments are what the other methods check; each call replaces them, the
        // LiveData included.
        this.fragmentManager = fragmentManager;
        this.bottomNavigationView = new WeakReference<>(navView);
        this.selectedNavHostFragment = new MutableLiveData<>();
        int startId = this.navGraphIds.get(0);
        // A notification's deep link carries the start graph among its extras.
        Bundle deepLinkExtras = owner.getIntent().getBundleExtra(NavController.KEY_DEEP_LINK_EXTRAS);
        // An int extra on the intent wins over the deep-link extras, and with neither the start
        // graph is used. Example: a notification from createPendingIntent with the remote flag set
        // carries the second graph's id, so the app opens on that tab.
        int selectedId = owner.getIntent().getIntExtra("navigation_start_graph",
                deepLinkExtras != null ? deepLinkExtras.getInt("navigation_start_graph", startId) : startId);
        kotlin.jvm.internal.Ref.ObjectRef<androidx.activity.OnBackPressedCallback> backCallback = new kotlin.jvm.internal.Ref.ObjectRef<>();
        // The ObjectRef lets the same callback holder be handed to the item listener below; the
        // last argument is true when the app opens on a tab other than the start one.
        backCallback.element = new app.navigation.BottomNavBackCallback(this.bottomNavigationView, startId, selectedId != startId);
        // Added before the tabs' own NavControllers, so that they go back within a tab first.
        owner.getOnBackPressedDispatcher().addCallback(owner, backCallback.element);
        // The bar is set before the item listener is attached, so this first selection does not
        // pass through that listener.
        navView.setSelectedItemId(selectedId);
        this.selectedNavHostFragment.setValue(analytics.SharedUtils.obtainNavHostFragment(fragmentManager,
                fragmentManager.getPrimaryNavigationFragment() instanceof NavHostFragment ? (NavHostFragment) fragmentManager.getPrimaryNavigationFragment() : null,
                no.bondebladet.emagasin.R.id.mainContainer, selectedId, this.argumentsProvider));
        // The listener receives the same LiveData, callback holder and argument provider, so later
        // tab changes update the state this method created.
        navView.setOnNavigationItemSelectedListener(new app.navigation.NavItemSelectedListener(fragmentManager, this.navGraphIds,
                navView, backCallback, startId, this.selectedNavHostFragment, this.argumentsProvider, null));
    }

    public static final class Companion {

    }
}
