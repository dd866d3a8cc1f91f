package platform;

import util.StateUtils;

public final class Platform {
    /**
     * The ordinal of an app state code (1 unknown, 2 foreground, 3 background): 1 for the foreground.
     */
    public static int typeOf(int appState) {
        return StateUtils.toIndex(appState);
    }
}
