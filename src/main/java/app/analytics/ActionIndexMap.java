/*
 * Lookup table turning a StateUtils index into RequestRouter's case label: index 2 gives 1, index
 * 1 gives 2, index 0 gives 3.
 */
package app.analytics;

import util.StateUtils;

public final class ActionIndexMap {
    public static final int[] stateOrder = new int[StateUtils.createArray(3).length];

    static {
        try {
            stateOrder[2] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateOrder[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateOrder[0] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
