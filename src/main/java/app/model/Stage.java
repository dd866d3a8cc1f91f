/*
 * Kotlin property also usable as a function from T to V, plus flush().
 */
package app.model;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface Stage<T, V> extends KProperty<V>, Function1<T, V> {
    void flush();
}
