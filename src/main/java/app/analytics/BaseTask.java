package app.analytics;

/**
 * A task whose work is execute(); running it executes it.
 */
public abstract class BaseTask implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
