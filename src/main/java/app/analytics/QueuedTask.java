package app.analytics;

/**
 * A unit of work that a ThreadHandler or a Dispatcher runs.
 */
public abstract class QueuedTask implements Runnable {
}
