package util;

/**
 * Enum constants kept as int codes: a constant's code is its ordinal plus one, and 0 stands for no
 * constant.
 */
public final class StateUtils {
    /**
     * The codes of an enum with count constants, 1 to count in order.
     */
    public static int[] createArray(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /**
     * The ordinal of a code. Code 0 names no constant and throws, as a null constant would.
     */
    public static int toIndex(int code) {
        if (code == 0) {
            throw new NullPointerException("No constant for code 0");
        }
        return code - 1;
    }

    public static boolean matches(int code, int other) {
        return code == other;
    }
}
