/*
 * Dagger factory that, on each get(), takes one value from each of its six providers and builds a
 * new TopicViewModel from them in constructor order. Whether those values are shared between calls
 * depends on how each provider is scoped.
 */
package app.injection;

import app.config.SiteUrls;
import app.factory2.AuthUrlBuilder;
import app.logging.AnalyticsLogger;
import app.news.LoginRepository;
import app.news.TopicRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicViewModelFactory implements Factory {

    public final Provider<TopicRepository> topicRepositoryProvider;

    public final Provider<LoginRepository> loginRepositoryProvider;

    public final Provider<AuthUrlBuilder> oAuthUtilsProvider;

    public final Provider<SiteUrls> uriUtilsProvider;

    public final Provider<NavigationController> navigationControllerProvider;

    public final Provider<AnalyticsLogger> loggerProvider;

    /**
     * The constructor takes raw Providers, so a provider of the wrong type is not caught here; it
     * fails in get() with a ClassCastException when its value is assigned to the typed local.
     */
    public TopicViewModelFactory(Provider topicRepositoryProvider,
                                 Provider loginRepositoryProvider,
                                 Provider oAuthUtilsProvider,
                                 Provider uriUtilsProvider, Provider navigationControllerProvider,
                                 Provider loggerProvider) {
        super();
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.loginRepositoryProvider = loginRepositoryProvider;
        this.oAuthUtilsProvider = oAuthUtilsProvider;
        this.uriUtilsProvider = uriUtilsProvider;
        this.navigationControllerProvider = navigationControllerProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried in field order on every call, so a provider that creates instances
        // runs once per get().
        TopicRepository topicRepository = this.topicRepositoryProvider.get();
        LoginRepository loginRepository = this.loginRepositoryProvider.get();
        AuthUrlBuilder oAuthUtils = this.oAuthUtilsProvider.get();
        SiteUrls uriUtils = this.uriUtilsProvider.get();
        NavigationController navigationController = this.navigationControllerProvider.get();
        AnalyticsLogger logger = this.loggerProvider.get();

        return new TopicViewModel(topicRepository, loginRepository, oAuthUtils, uriUtils, navigationController, logger);
    }

}
