/*
 * A single-dependency Provider that builds by index: 0 gives an AuthenticatorService from
 * Retrofit, 1 a ContextHelper, 2 SiteUrls from the build config, 3 DeviceIdentifiers, and any
 * other value the shared AppDatabase. Cases 0 to 3 construct a new object on each get(). The
 * default case hands back the instance held in AppDatabase.instance, building it only when that
 * field is null.
 */
package app.factory2;

import android.content.Context;

import app.buildconfig.FlavorBuildConfig;
import app.config.SiteUrls;
import app.preferences.ContextHelper;
import javax.inject.Provider;
import app.device.DeviceIdentifiers;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.repository.database.AppDatabase;

import retrofit2.Retrofit;

public final class ServiceFactory implements Provider {
    public final int index;
    public final Provider provider;

    public ServiceFactory(Provider dependencyProvider, int i10) {
        this.index = i10;
        this.provider = dependencyProvider;
    }

    @Override
    public final Object get() {
        int i10 = this.index;
        Provider dependencyProvider = this.provider;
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
                Intrinsics.checkNotNullParameter(context3, "context");
                // The unlocked read skips the lock once a database exists. The second read inside
                // the lock means a thread that waited for the lock uses the instance another
                // thread has just stored, instead of building a second one.
                Object obj = AppDatabase.lock;
                AppDatabase amediaDatabase = AppDatabase.instance;
                if (amediaDatabase == null) {
                    synchronized (obj) {
                        amediaDatabase = AppDatabase.instance;
                        if (amediaDatabase == null) {
                            AppDatabase build = AppDatabase.build(context3);
                            // Stored in the static field so that later calls through this path
                            // return the same database.
                            AppDatabase.instance = build;
                            amediaDatabase = build;
                        }
                    }
                }
                return amediaDatabase;
        }
    }
}
