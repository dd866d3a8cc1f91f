package app.model;

/**
 * Adds no members. It merges Stage<T, V> with Producer, which Stage already extends as
 * Producer<V>.
 */
public interface Pipeline<T, V> extends Stage<T, V>, Producer {
}
