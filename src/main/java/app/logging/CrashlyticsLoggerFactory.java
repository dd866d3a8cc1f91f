/*
 * Builds a new CrashlyticsLogger on every get(); INSTANCE is a shared factory, not a shared
 * logger.
 */
package app.logging;

public final class CrashlyticsLoggerFactory implements dagger.internal.Factory {
    public static final class InstanceHolder {
        public static final CrashlyticsLoggerFactory INSTANCE = new CrashlyticsLoggerFactory();
    }

    @Override
    public final Object get() {
        return new CrashlyticsLogger();
    }
}
