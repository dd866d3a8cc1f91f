package app.platform;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;
import kotlin.internal.PlatformImplementations;

import java.lang.reflect.Field;

/**
 * SDK-based implementation of the standard library's PlatformImplementations.
 * Uses the Android SDK version to choose the platform Random: PlatformThreadLocalRandom when
 * the version is unknown or at least 34, FallbackThreadLocalRandom otherwise.
 */
public class SdkPlatformImplementations extends PlatformImplementations {
    @Override
    public final Random defaultPlatformRandom() {
        // True when the version is unknown or 34 and above, and in that case PlatformThreadLocalRandom
        // is returned. Only a known positive version below 34 gives FallbackThreadLocalRandom.
        boolean useThreadLocalRandom = SdkVersion.sdkInt == null || SdkVersion.sdkInt >= 34; // >= UpsideDownCake
        return useThreadLocalRandom ? new PlatformThreadLocalRandom() : new FallbackThreadLocalRandom();
    }

    /**
     * Lazy holder for the current Android SDK version.
     * null indicates the SDK_INT value couldn't be read or wasn't positive.
     */
    public static final class SdkVersion {
        /**
         * Computed once, when SdkVersion is first touched, so the reflection runs at most once.
         */
        public static final Integer sdkInt = determineSdkInt();

        private static Integer determineSdkInt() {
            try {
                Class<?> buildClass = Class.forName("android.os.Build$VERSION");
                Field field = buildClass.getField("SDK_INT");
                Object value = field.get(null);
                // Yields the value only for a positive Integer; zero, negatives or any other type
                // give null.
                return value instanceof Integer && (((Integer) value) > 0 ? 1 : 0) != 0 ? (Integer) value : null;
            } catch (Throwable ignored) {
                // Reflection failed; the version stays unknown.
            }
            return null;
        }
    }
}
