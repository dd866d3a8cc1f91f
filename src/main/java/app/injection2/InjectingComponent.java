package app.injection2;

/**
 * Adds no members of its own; it is only a named abstract subtype of DaggerApplication.
 */
public abstract class InjectingComponent extends dagger.android.DaggerApplication {
}
