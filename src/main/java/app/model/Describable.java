/*
 * Single-method contract whose implementers return a text description.
 */
package app.model;

public interface Describable<T> {
    String describe();
}
