package app.analytics;

/**
 * Owns the dispatcher that the handlers built on it share.
 */
public class ExecutorHost {
    public final Dispatcher dispatcher = new Dispatcher();
}
