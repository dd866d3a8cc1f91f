package app.factory2;

import android.content.Context;

import app.buildconfig.FlavorBuildConfig;
import app.config.SiteUrls;
import app.context.ContextHelper;
import app.database.AppDatabaseHolder;
import app.dependencies.DependencyProvider;
import app.device.DeviceIdentifiers;
import app.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.repository.database.AppDatabase;

import retrofit2.Retrofit;

/**
 * Builds one kind of object per index. Cases 0 to 3 return a new object on every get(); the
 * default case returns one shared database.
 */
public final class ServiceFactory implements Provider {
    public final int index;
    public final DependencyProvider provider;

    public ServiceFactory(DependencyProvider dependencyProvider, int i10) {
        this.index = i10;
        this.provider = dependencyProvider;
    }

    @Override
    public final Object get() {
        int i10 = this.index;
        DependencyProvider dependencyProvider = this.provider;
        // The provider must supply the type each case casts to, or get() throws
        // ClassCastException. Indexes 0 to 3 are mapped explicitly and any other value reaches the
        // database case.
        switch (i10) {
            case 0:
                Retrofit api = (Retrofit) dependencyProvider.get();
                return new AuthenticatorService(api);
            case 1:
                Context context = (Context) dependencyProvider.get();
                return new ContextHelper(context);
            case 2:
                FlavorBuildConfig flavorBuildConfig = (FlavorBuildConfig) dependencyProvider.get();
                return new SiteUrls(flavorBuildConfig);
            case 3:
                Context context2 = (Context) dependencyProvider.get();
                return new DeviceIdentifiers(context2);
            default:
                Context context3 = (Context) dependencyProvider.get();
                // Runs even when the database already exists, so a null context always throws
                // here.
                Intrinsics.checkNotNullParameter(context3, "context");
                AppDatabaseHolder obj = AppDatabaseHolder.lock;
                AppDatabase.AmediaDatabase amediaDatabase = AppDatabaseHolder.instance;
                // The first check skips the lock once the database exists. The second check inside
                // the lock stops two threads arriving together from both building it.
                if (amediaDatabase == null) {
                    synchronized (obj) {
                        amediaDatabase = AppDatabaseHolder.instance;
                        if (amediaDatabase == null) {
                            AppDatabase.AmediaDatabase build = AppDatabaseHolder.build(context3);
                            AppDatabaseHolder.instance = build;
                            amediaDatabase = build;
                        }
                    }
                }
                return amediaDatabase;
        }
    }
}
