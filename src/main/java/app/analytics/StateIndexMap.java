package app.analytics;

import util.StateUtils;

/**
 * Maps a StateUtils index to a SessionManager case label. Index 0 maps to 5, and indices 1 to 4
 * map to themselves.
 */
public final class StateIndexMap {
    public static final int[] indices;

    static {
        indices = new int[StateUtils.createArray(5).length];
        try {
            indices[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            indices[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            indices[3] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            indices[4] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            indices[0] = 5;
        } catch (NoSuchFieldError ignored) {}
    }
}
