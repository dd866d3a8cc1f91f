package common;

public final class Codes {
    /**
     * The int of a boxed code, 0 when there is none.
     */
    public static int toInt(Integer code) {
        return code == null ? 0 : code;
    }
}
