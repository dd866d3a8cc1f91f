package app.providers;

import kotlin.random.Random;

/**
 * The stdlib's platform implementations (internal) as SdkNavigatorFactory extends them: the
 * default Random of the platform.
 */
public abstract class NavigatorProvider {
    public abstract Random defaultPlatformRandom();
}
