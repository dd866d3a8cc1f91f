/*
 * Combines Kotlin callable reference and Kotlin function yielding R; declares no members.
 */
package app.model;

import kotlin.reflect.KCallable;

public interface Mappable<R> extends KCallable<R>, kotlin.Function<R> {
}
