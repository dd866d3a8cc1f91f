/*
 * IllegalArgumentException subtype carrying only a message; the second constructor also passes a
 * null cause.
 */
package app.serialization;

public class InvalidArgumentException extends IllegalArgumentException {

    public InvalidArgumentException(String message) {
        super(message);
    }

    public InvalidArgumentException(String message, int mask) {
        super(message, null);
    }
}
