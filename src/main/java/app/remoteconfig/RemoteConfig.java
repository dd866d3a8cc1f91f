package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The remote flags, over Firebase Remote Config with the in-app defaults from an XML resource.
 */
public final class RemoteConfig {
    public final FirebaseRemoteConfig config;
    public final FeatureFlags featureFlags = new FeatureFlags();

    public RemoteConfig(Integer defaultsResource) {
        this.config = FirebaseRemoteConfig.getInstance();
        this.config.setDefaultsAsync(defaultsResource);
    }

    public boolean isEnabled(String key) {
        return config.getBoolean(key);
    }

    public final class FeatureFlags {
        public boolean isEnabled(String key) {
            return RemoteConfig.this.isEnabled(key);
        }
    }
}
