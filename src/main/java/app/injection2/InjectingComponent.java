package app.injection2;

/**
 * Adds no members of its own; it is only a named abstract subtype of u9.b_2.
 */
public abstract class InjectingComponent extends dagger.android.DaggerApplication {
}
