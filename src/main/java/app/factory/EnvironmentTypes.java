package app.factory;

/**
 * The build environments, held as enum values unboxed to ints (ordinal + 1, 0 standing for null).
 */
public final class EnvironmentTypes {
    public static final int PRODUCTION = 1;
    public static final int STAGING = 2;

    public static int fromName(String name) {
        switch (name) {
            case "production":
                return PRODUCTION;
            case "staging":
                return STAGING;
            default:
                throw new IllegalArgumentException("No environment " + name);
        }
    }
}
