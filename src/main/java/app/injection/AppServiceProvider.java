package app.injection;

import android.content.Context;

import app.logging.AnalyticsLogger;
import app.config.PackageLauncher;
import app.config.SiteUrls;
import app.data.DataSource;
import app.remoteconfig.RemoteConfig;

/**
 * Builds a NavigationController from six dependencies, each held as a separate source.
 */
public final class AppServiceProvider implements w9.b_2 {
    public final y9.a_2<Context> contextProvider;
    public final y9.a_2<DataSource> dataSourceProvider;
    /**
     * The field names do not match the types they supply: this one yields RemoteConfig,
     * settingsProvider yields PackageLauncher, and preferencesProvider yields SiteUrls.
     */
    public final y9.a_2<RemoteConfig> repositoryProvider;
    public final y9.a_2<PackageLauncher> settingsProvider;
    public final y9.a_2<SiteUrls> preferencesProvider;
    public final y9.a_2<AnalyticsLogger> trackerProvider;

    public AppServiceProvider(y9.a_2<Context> contextProvider, y9.a_2<DataSource> dataSourceProvider,
            y9.a_2<RemoteConfig> repositoryProvider, y9.a_2<PackageLauncher> settingsProvider,
            y9.a_2<SiteUrls> preferencesProvider, y9.a_2<AnalyticsLogger> trackerProvider) {
        this.contextProvider = contextProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public Object get() {
        // Every get() reads each source again and returns a new NavigationController. Nothing is
        // cached here, so any sharing has to come from the sources themselves.
        Context context = this.contextProvider.get();
        DataSource dataSource = this.dataSourceProvider.get();
        RemoteConfig repository = this.repositoryProvider.get();
        PackageLauncher settings = this.settingsProvider.get();
        SiteUrls preferences = this.preferencesProvider.get();
        AnalyticsLogger tracker = this.trackerProvider.get();
        return new NavigationController(context, dataSource, repository, settings, preferences, tracker);
    }
}
