/*
 * Lookup table turning a StateUtils index into methodName's case label: indices 2 to 5 give 1 to 4
 * and index 1 gives 5; unset entries stay 0, which methodName maps to null.
 */
package app.analytics;

import util.StateUtils;

public final class ResponseStateMap {
    public static final int[] indices = new int[StateUtils.createArray(6).length];

    static {
        try {
            indices[2] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            indices[3] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            indices[4] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            indices[5] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            indices[1] = 5;
        } catch (NoSuchFieldError ignored) {}
    }
}
