package app.injection;

import app.config.SiteUrls;
import app.factory2.AuthUrlBuilder;
import app.logging.AnalyticsLogger;
import app.modules.LoginRepositoryProvider;
import app.news.LoginRepository;
import app.news.TopicRepository;

import w9.b_2;

import y9.a_2;

/**
 * Every call to get() builds a new TopicViewModel; no instance is cached here.
 */
public final class TopicViewModelFactory implements b_2 {

    public final a_2<TopicRepository> topicRepositoryProvider;

    public final a_2<LoginRepository> loginRepositoryProvider;

    public final a_2<AuthUrlBuilder> oAuthUtilsProvider;

    public final a_2<SiteUrls> uriUtilsProvider;

    public final a_2<NavigationController> navigationControllerProvider;

    public final a_2<AnalyticsLogger> loggerProvider;

    /**
     * The raw a_2 parameters are stored into typed fields without a check. A provider of the wrong
     * type only fails, with ClassCastException, when get() reads from it.
     */
    public TopicViewModelFactory(a_2 topicRepositoryProvider,
                                 LoginRepositoryProvider loginRepositoryProvider,
                                 a_2 oAuthUtilsProvider,
                                 a_2 uriUtilsProvider, a_2 navigationControllerProvider,
                                 a_2 loggerProvider) {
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
        // Providers are read in constructor-argument order, each exactly once per call.
        TopicRepository topicRepository = this.topicRepositoryProvider.get();
        LoginRepository loginRepository = this.loginRepositoryProvider.get();
        AuthUrlBuilder oAuthUtils = this.oAuthUtilsProvider.get();
        SiteUrls uriUtils = this.uriUtilsProvider.get();
        NavigationController navigationController = this.navigationControllerProvider.get();
        AnalyticsLogger logger = this.loggerProvider.get();

        return new TopicViewModel(topicRepository, loginRepository, oAuthUtils, uriUtils, navigationController, logger);
    }

}
