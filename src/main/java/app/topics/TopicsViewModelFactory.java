/*
 * Dagger factory that builds a TopicsSettingsViewModel from three providers: the topic repository,
 * the analytics logger and the push registration service. Each get() asks every provider again and
 * returns a new view model, so this factory caches nothing between calls.
 */
package app.topics;

import dagger.internal.Factory;

import app.fcm.FirebasePushRegistrationService;
import app.logging.AnalyticsLogger;
import app.news.TopicRepository;

import javax.inject.Provider;

public final class TopicsViewModelFactory implements Factory {
    /**
     * Supplies the AnalyticsLogger passed second to the view model, whatever the field name says.
     */
    public final Provider<AnalyticsLogger> cacheProvider;
    /**
     * Supplies the FirebasePushRegistrationService passed third to the view model.
     */
    public final Provider<FirebasePushRegistrationService> preferencesProvider;
    public final Provider<TopicRepository> repositoryProvider;

    public TopicsViewModelFactory(Provider<TopicRepository> dependencyProvider, Provider<AnalyticsLogger> dependencyProvider2, Provider<FirebasePushRegistrationService> dependencyProvider3) {
        this.repositoryProvider = dependencyProvider;
        this.cacheProvider = dependencyProvider2;
        this.preferencesProvider = dependencyProvider3;
    }

    @Override
    public final Object get() {
        TopicRepository topicRepository = this.repositoryProvider.get();
        AnalyticsLogger analyticsLogger = this.cacheProvider.get();
        FirebasePushRegistrationService firebasePushRegistrationService = this.preferencesProvider.get();
        return new TopicsSettingsViewModel(topicRepository, analyticsLogger, firebasePushRegistrationService);
    }
}
