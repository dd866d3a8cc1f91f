package app.model;

import functions.Function1;

/**
 * A Function1 from T to V that also produces V, with flush added.
 */
public interface Stage<T, V> extends Producer<V>, Function1<T, V> {
    void flush();
}
