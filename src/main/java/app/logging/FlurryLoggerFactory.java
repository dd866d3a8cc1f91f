/*
 * Builds a new FlurryLogger on each get() from the two injected providers; once one logger has
 * completed SDK setup, later instances skip it and share the started SDK.
 */
package app.logging;

import android.app.Application;

import config.FlavorBuildConfig;

public final class FlurryLoggerFactory implements w9.b_2 {
    public final y9.a_2<Application> applicationProvider;
    public final y9.a_2<FlavorBuildConfig> flavorBuildConfigProvider;

    @Override
    public final Object get() {
        Application appProvider = applicationProvider.get();
        FlavorBuildConfig flavorProvider = flavorBuildConfigProvider.get();
        return new FlurryLogger(appProvider, flavorProvider);
    }

    public FlurryLoggerFactory(y9.a_2<Application> applicationProvider, y9.a_2<FlavorBuildConfig> flavorBuildConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.flavorBuildConfigProvider = flavorBuildConfigProvider;
    }
}
