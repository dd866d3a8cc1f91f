/*
 * Builds the app's object graph by hand in the shape that Dagger generates: each binding is a
 * Provider field, and most are wrapped in DoubleCheck so the first instance is kept and shared.
 * The constructor creates the providers in dependency order, then maps each injectable Android
 * class to a factory whose injector is one of the private inject methods. inject hands the
 * resulting DispatchingAndroidInjector to the application. After that, the activity, the fragments
 * and the messaging service are looked up by class and receive their dependencies through setters
 * or direct field writes.
 */
package app.injection;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.api.ApiClient;
import app.api.topics.TopicsService;
import app.buildconfig.FlavorBuildConfig;
import app.config.PackageLauncher;
import app.config.SiteUrls;
import app.dao.DaoBundle;
import app.dao.DaoHolder;
import app.device.DeviceIdentifiers;
import app.factory.FlavorConfig;
import app.factory.ProviderFactory;
import app.factory2.AuthUrlBuilder;
import app.factory2.AuthenticatorService;
import app.factory2.DeviceInfoFactory;
import app.factory2.ServiceFactory;
import app.injection2.InjectingActivity;
import app.injection2.InjectingFragment;
import app.logging.AnalyticsLogger;
import app.logging.LogListener;
import app.news.ArticleRepository;
import app.news.LoginRepository;
import app.news.TopicRepository;
import app.remoteconfig.RemoteConfig;
import app.preferences.ContextHelper;
import app.resources.AppResources;
import app.topics.MyFeedViewModel;
import app.topics.TopicFeedFragmentArgs;
import app.topics.TopicFeedViewModel;
import app.topics.TopicsViewModelFactory;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import no.bondebladet.emagasin.R;
import no.pririno.newsapp.android.MainActivity;
import no.pririno.newsapp.android.NewsApplication;
import no.pririno.newsapp.device.DeviceInfo;
import no.pririno.newsapp.repository.database.AppDatabase;
import no.pririno.newsapp.fcm.AmediaFirebaseMessagingService;
import no.pririno.newsapp.topicsfeed.MyFeedFragment;
import no.pririno.newsapp.topicsfeed.TopicFeedFragment;
import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;
import no.pririno.newsapp.webpage.WebPageFragment;
import retrofit2.Retrofit;
import viewmodel.ViewModelFactory;
import java.util.Arrays;
import app.logging.FirebaseAnalyticsLogger;
import app.logging.CrashlyticsLoggerFactory;
import app.fcm.FirebasePushRegistrationService;
import api.push.PushRegistrationService;
import app.fcm.NotificationHelper;

/**
 * The app's object graph, written as Dagger writes a component: one provider per binding, the
 * process-wide ones held once, and the activity, its fragments and the services injected through
 * one DispatchingAndroidInjector.
 */
public final class AppComponent implements AndroidInjector<NewsApplication> {
    /**
     * Fields wrapped in DoubleCheck hold one shared instance once they are first asked for.
     * topicViewModelProvider and webPageViewModelProvider are not wrapped, so their results are
     * not cached here.
     */
    public final Provider<Context> contextProvider;
    public final Provider<FlavorBuildConfig> flavorBuildConfigProvider;
    public final Provider<SiteUrls> siteUrlsProvider;
    public final Provider<DeviceIdentifiers> deviceIdentifiersProvider;
    public final Provider<AppDatabase> databaseProvider;
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<FlavorConfig> flavorConfigProvider;
    public final Provider<TopicsService> topicsServiceProvider;
    public final Provider<AuthenticatorService> authenticatorServiceProvider;
    public final Provider<LoginRepository> loginRepositoryProvider;
    public final Provider<AuthUrlBuilder> authUrlBuilderProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<AppResources> appResourcesProvider;
    public final Provider<PackageLauncher> packageLauncherProvider;
    public final Provider<AnalyticsLogger> analyticsLoggerProvider;
    public final Provider<DaoBundle> daoBundleProvider;
    public final Provider<DaoHolder> daoHolderProvider;
    public final Provider<TopicRepository> topicRepositoryProvider;
    public final Provider<ArticleRepository> articleRepositoryProvider;
    public final Provider<NavigationController> navigationControllerProvider;
    public final Provider<TopicViewModel> topicViewModelProvider;
    public final Provider<app.webpage.TopicViewModel> webPageViewModelProvider;
    public final Provider<FirebasePushRegistrationService> pushRegistrationServiceProvider;
    public final Provider<NotificationHelper> notificationHelperProvider;
    public final DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Each provider is built from providers assigned above it. Since the fields are final, Java's
     * definite-assignment check rejects any reordering that reads a provider before it is set,
     * including reads inside the lambdas. Nothing is created yet: the DoubleCheck wrappers call
     * their factories only on the first get.
     */
    @SuppressWarnings("unchecked")
    public AppComponent(Application application) {
        contextProvider = InstanceFactory.create(application);
        flavorBuildConfigProvider = DoubleCheck.provider(FlavorBuildConfig::new);
        // The same factory classes serve several differently typed bindings here. They differ only
        // in their arguments, the last of which is an int.
        siteUrlsProvider = DoubleCheck.provider(new ServiceFactory(flavorBuildConfigProvider, 2));
        deviceIdentifiersProvider = DoubleCheck.provider(new ServiceFactory(contextProvider, 3));
        databaseProvider = DoubleCheck.provider(new ServiceFactory(contextProvider, 4));
        // The lambda reads the build config when Retrofit is first needed, not when the component
        // is built.
        retrofitProvider = DoubleCheck.provider(() -> ApiClient.retrofit(flavorBuildConfigProvider.get()));
        flavorConfigProvider = DoubleCheck.provider(new ProviderFactory(flavorBuildConfigProvider, 0));
        topicsServiceProvider = DoubleCheck.provider(new DeviceInfoFactory(retrofitProvider, flavorConfigProvider, 1));
        authenticatorServiceProvider = DoubleCheck.provider(new ServiceFactory(retrofitProvider, 0));
        loginRepositoryProvider = DoubleCheck.provider(new ProviderFactory(authenticatorServiceProvider, 2));
        authUrlBuilderProvider = DoubleCheck.provider(new DeviceInfoFactory(siteUrlsProvider, flavorBuildConfigProvider, 0));
        deviceInfoProvider = DoubleCheck.provider(new DeviceInfoFactory(flavorBuildConfigProvider, deviceIdentifiersProvider, 2));
        // The remote config factory is given the XML resource id of its default values.
        remoteConfigProvider = DoubleCheck.provider(new ProviderFactory(() -> R.xml.remote_config_defaults, 1));
        appResourcesProvider = DoubleCheck.provider(() -> new AppResources(application));
        packageLauncherProvider = DoubleCheck.provider(() -> new PackageLauncher(application, flavorBuildConfigProvider.get()));
        // The Firebase Analytics and Crashlytics listeners.
        analyticsLoggerProvider = DoubleCheck.provider(() -> new AnalyticsLogger(new ArrayList<LogListener>(Arrays.asList(
                new FirebaseAnalyticsLogger(application), (LogListener) CrashlyticsLoggerFactory.InstanceHolder.INSTANCE.get())),
                deviceInfoProvider.get(), deviceIdentifiersProvider.get()));
        // The DAO bundle shares the single database instance with daoHolderProvider below.
        daoBundleProvider = DoubleCheck.provider(() -> new DaoBundle(databaseProvider.get()));
        daoHolderProvider = DoubleCheck.provider(new ProviderFactory(databaseProvider, 3));
        // Both repositories take the same topics service, DAO bundle and logger instances, since
        // all three come from DoubleCheck providers.
        topicRepositoryProvider = DoubleCheck.provider(() -> new TopicRepository(topicsServiceProvider.get(),
                daoBundleProvider.get(), analyticsLoggerProvider.get()));
        articleRepositoryProvider = DoubleCheck.provider(() -> new ArticleRepository(topicsServiceProvider.get(),
                daoBundleProvider.get(), daoHolderProvider.get(), analyticsLoggerProvider.get()));
        navigationControllerProvider = DoubleCheck.provider(new AppServiceProvider(contextProvider, appResourcesProvider,
                remoteConfigProvider, packageLauncherProvider, siteUrlsProvider, analyticsLoggerProvider));
        // This view model takes its own ProviderFactory over the authenticator service rather than
        // loginRepositoryProvider, so its results do not pass through that DoubleCheck cache.
        topicViewModelProvider = new TopicViewModelFactory(topicRepositoryProvider, new ProviderFactory(authenticatorServiceProvider, 2),
                authUrlBuilderProvider, siteUrlsProvider, navigationControllerProvider, analyticsLoggerProvider);
        // Each get builds a new web page view model from the shared repositories and logger.
        webPageViewModelProvider = () -> new app.webpage.TopicViewModel(topicRepositoryProvider.get(),
                articleRepositoryProvider.get(), analyticsLoggerProvider.get());

        // A PushRegistrationService is built here over the shared Retrofit, with a config from the
        // build config, so that inner service exists only inside this singleton.
        pushRegistrationServiceProvider = DoubleCheck.provider(() -> new FirebasePushRegistrationService(deviceInfoProvider.get(),
                deviceIdentifiersProvider.get(), topicRepositoryProvider.get(),
                new PushRegistrationService(retrofitProvider.get(), new PushRegistrationService.Config(flavorBuildConfigProvider.get())),
                analyticsLoggerProvider.get()));
        // The settings fragment and the messaging service both receive this one notification
        // helper.
        notificationHelperProvider = DoubleCheck.provider(() -> new NotificationHelper(application, navigationControllerProvider.get(),
                analyticsLoggerProvider.get(), appResourcesProvider.get(), topicRepositoryProvider.get()));

        // Each entry maps a concrete class to a factory that ignores the instance it is given and
        // returns a method reference to the matching inject method. DispatchingAndroidInjector
        // looks an instance up by its class, so a class with no entry here cannot be injected.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
        injectors.put(MainActivity.class, () -> (AndroidInjector.Factory<MainActivity>) activity -> this::injectMainActivity);
        injectors.put(AmediaFirebaseMessagingService.class, () -> (AndroidInjector.Factory<AmediaFirebaseMessagingService>) service -> this::injectMessagingService);
        injectors.put(WebPageFragment.class, () -> (AndroidInjector.Factory<WebPageFragment>) fragment -> this::injectWebPageFragment);
        injectors.put(MyFeedFragment.class, () -> (AndroidInjector.Factory<MyFeedFragment>) fragment -> this::injectMyFeedFragment);
        injectors.put(TopicFeedFragment.class, () -> (AndroidInjector.Factory<TopicFeedFragment>) fragment -> this::injectTopicFeedFragment);
        injectors.put(TopicsSettingsFragment.class, () -> (AndroidInjector.Factory<TopicsSettingsFragment>) fragment -> this::injectTopicsSettingsFragment);
        // The second map, keyed by class-name strings, is empty, so every binding comes from the
        // class-keyed map.
        androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
    }

    @Override
    public void inject(NewsApplication application) {
        // Gives the application the dispatcher, which is how every later inject call for an
        // activity, fragment or service finds the entries above.
        DaggerApplication_MembersInjector.injectAndroidInjector(application, androidInjector);
    }

    private void injectMainActivity(MainActivity activity) {
        injectActivity(activity);
        activity.setRemoteConfig(remoteConfigProvider.get());
        activity.setNavigationController(navigationControllerProvider.get());
        // The view model factory is handed topicViewModelProvider itself rather than a single view
        // model.
        activity.setViewModelFactory(new ViewModelFactory<>(topicViewModelProvider));
        activity.setPushRegistrationService(pushRegistrationServiceProvider.get());
    }

    private void injectWebPageFragment(WebPageFragment fragment) {
        injectFragment(fragment);
        fragment.setFlavorBuildConfig(flavorBuildConfigProvider.get());
        fragment.setUriUtils(siteUrlsProvider.get());
        fragment.setOAuthUtils(authUrlBuilderProvider.get());
        fragment.setLoginRepository(loginRepositoryProvider.get());
        fragment.setLogger(analyticsLoggerProvider.get());
        fragment.setViewModelFactory(new ViewModelFactory<>(webPageViewModelProvider));
        fragment.setNavigation(navigationControllerProvider.get());
        fragment.setRemoteConfig(remoteConfigProvider.get());
    }

    private void injectMyFeedFragment(MyFeedFragment fragment) {
        injectFragment(fragment);
        // The lambda builds a new MyFeedViewModel on every call, reading the repositories and
        // navigation controller only at that moment.
        fragment.setViewModelFactory(new ViewModelFactory<>(() -> new MyFeedViewModel(topicRepositoryProvider.get(),
                articleRepositoryProvider.get(), navigationControllerProvider.get())));
        fragment.setNavigation(navigationControllerProvider.get());
        fragment.setLogger(analyticsLoggerProvider.get());
        fragment.setSharedPreferences(new ContextHelper(contextProvider.get()));
    }

    private void injectTopicFeedFragment(TopicFeedFragment fragment) {
        injectFragment(fragment);
        // the view model is made for the topic that the fragment puts in the factory's args
        ViewModelFactory<?>[] factory = new ViewModelFactory<?>[1];
        // The one-element array lets the lambda refer to the very factory it is being passed to,
        // which a local variable still being initialised cannot do. The topic id is read from
        // factory[0].args when a view model is built. The fragment must therefore set args on the
        // factory, as a TopicFeedFragmentArgs, before it asks for the view model; null args there
        // throw.
        factory[0] = new ViewModelFactory<>(() -> new TopicFeedViewModel(topicRepositoryProvider.get(),
                articleRepositoryProvider.get(), navigationControllerProvider.get(), ((TopicFeedFragmentArgs) factory[0].args).topicId));
        // This fragment and the settings fragment receive their dependencies through direct field
        // writes instead of setters.
        fragment.viewModelFactory = factory[0];
        fragment.navigation = navigationControllerProvider.get();
        fragment.logger = analyticsLoggerProvider.get();
        fragment.sharedPreferences = new ContextHelper(contextProvider.get());
    }

    private void injectTopicsSettingsFragment(TopicsSettingsFragment fragment) {
        injectFragment(fragment);
        // TopicsViewModelFactory receives providers, not instances, for the repository, the logger
        // and the push registration service.
        fragment.viewModelFactory = new ViewModelFactory<>(
                new TopicsViewModelFactory(topicRepositoryProvider, analyticsLoggerProvider, pushRegistrationServiceProvider));
        fragment.notificationUtil = notificationHelperProvider.get();
        fragment.navigation = navigationControllerProvider.get();
        fragment.logger = analyticsLoggerProvider.get();
    }

    /**
     * Unlike the activity and the fragments, the service is not given the dispatcher.
     */
    private void injectMessagingService(AmediaFirebaseMessagingService service) {
        service.setFirebasePushRegistrationService(pushRegistrationServiceProvider.get());
        service.setNotificationUtil(notificationHelperProvider.get());
        service.setLogger(analyticsLoggerProvider.get());
    }

    /**
     * Both helpers only store the shared dispatcher in the injector field, so the activity and
     * each fragment hold the same instance.
     */
    private void injectActivity(InjectingActivity activity) {
        activity.injector = androidInjector;
    }

    private void injectFragment(InjectingFragment fragment) {
        fragment.injector = androidInjector;
    }
}
