/*
 * Mutable Kotlin property that is also a Stage; declares no extra members.
 */
package app.model;

import kotlin.reflect.KMutableProperty;

public interface Pipeline<T, V> extends Stage<T, V>, KMutableProperty<V> {
}
