package app.logging;

import app.device.DeviceIdentifiers;

import dagger.internal.Factory;

import java.util.ArrayList;

import javax.inject.Provider;

import no.pririno.newsapp.device.DeviceInfo;

/**
 * Builds the AnalyticsLogger that the app injects. Its listeners are Firebase Analytics, Flurry and
 * Crashlytics, in that order. Each get() reads every provider again and builds a new logger.
 */
public final class AnalyticsLoggerFactory implements Factory<AnalyticsLogger> {
    public final Provider<FirebaseAnalyticsLogger> firebaseAnalyticsLoggerProvider;
    /**
     * The Flurry listener, typed as a LogListener.
     */
    public final Provider<? extends LogListener> flurryLoggerProvider;
    public final Provider<CrashlyticsLogger> crashlyticsLoggerProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<DeviceIdentifiers> deviceIdentifiersProvider;

    public AnalyticsLoggerFactory(Provider<FirebaseAnalyticsLogger> firebaseAnalyticsLoggerProvider,
            Provider<? extends LogListener> flurryLoggerProvider, Provider<CrashlyticsLogger> crashlyticsLoggerProvider,
            Provider<DeviceInfo> deviceInfoProvider, Provider<DeviceIdentifiers> deviceIdentifiersProvider) {
        this.firebaseAnalyticsLoggerProvider = firebaseAnalyticsLoggerProvider;
        this.flurryLoggerProvider = flurryLoggerProvider;
        this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.deviceIdentifiersProvider = deviceIdentifiersProvider;
    }

    @Override
    public AnalyticsLogger get() {
        ArrayList<LogListener> listeners = new ArrayList<>();
        listeners.add(firebaseAnalyticsLoggerProvider.get());
        listeners.add(flurryLoggerProvider.get());
        listeners.add(crashlyticsLoggerProvider.get());
        return new AnalyticsLogger(listeners, deviceInfoProvider.get(), deviceIdentifiersProvider.get());
    }
}
