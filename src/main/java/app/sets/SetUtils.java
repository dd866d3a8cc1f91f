package app.sets;

/**
 * Sizes for hash-based sets.
 */
public final class SetUtils {
    private SetUtils() {
    }

    /** The initial capacity that holds expectedSize elements without a rehash at load 0.75. */
    public static int capacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
