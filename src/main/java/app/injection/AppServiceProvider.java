/*
 * Supplies a NavigationController to the dependency graph as a Dagger factory. It holds six
 * providers and, on each get(), takes one value from each and passes them to the constructor in a
 * fixed order.
 */
package app.injection;

import android.content.Context;

import app.logging.AnalyticsLogger;
import app.config.PackageLauncher;
import app.config.SiteUrls;
import app.resources.AppResources;
import app.remoteconfig.RemoteConfig;

public final class AppServiceProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;
    /**
     * The field names do not match their types: this one yields AppResources, and the next ones
     * yield RemoteConfig, PackageLauncher, SiteUrls and AnalyticsLogger in that order.
     */
    public final javax.inject.Provider<AppResources> dataSourceProvider;
    public final javax.inject.Provider<RemoteConfig> repositoryProvider;
    public final javax.inject.Provider<PackageLauncher> settingsProvider;
    public final javax.inject.Provider<SiteUrls> preferencesProvider;
    public final javax.inject.Provider<AnalyticsLogger> trackerProvider;

    public AppServiceProvider(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AppResources> dataSourceProvider,
            javax.inject.Provider<RemoteConfig> repositoryProvider, javax.inject.Provider<PackageLauncher> settingsProvider,
            javax.inject.Provider<SiteUrls> preferencesProvider, javax.inject.Provider<AnalyticsLogger> trackerProvider) {
        this.contextProvider = contextProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public Object get() {
        // Every call asks all six providers again and builds a new NavigationController, so this
        // factory caches nothing. Whether a provider hands back a shared instance depends on that
        // provider's own binding.
        Context context = this.contextProvider.get();
        AppResources dataSource = this.dataSourceProvider.get();
        RemoteConfig repository = this.repositoryProvider.get();
        PackageLauncher settings = this.settingsProvider.get();
        SiteUrls preferences = this.preferencesProvider.get();
        AnalyticsLogger tracker = this.trackerProvider.get();
        return new NavigationController(context, dataSource, repository, settings, preferences, tracker);
    }
}
