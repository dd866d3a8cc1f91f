package app.factory;

/**
 * The ordinal of an enum value unboxed to an int (ordinal + 1, 0 standing for null).
 */
public final class EnumOrdinals {
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
