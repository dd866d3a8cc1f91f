package app.model;

/**
 * Declares no members. It only combines Computation and core.Function over the same R.
 */
public interface Mappable<R> extends Computation<R>, core.Function<R> {
}
