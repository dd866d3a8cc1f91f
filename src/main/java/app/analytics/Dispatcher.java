package app.analytics;

import java.util.ArrayDeque;

/**
 * Runs queued tasks one at a time, in the order they came. The caller that finds the queue idle runs
 * it, including tasks that the running ones enqueue, until it is empty.
 */
public final class Dispatcher {
    public final ArrayDeque<QueuedTask> pending = new ArrayDeque<>();
    public boolean running;

    public void enqueue(QueuedTask task) {
        synchronized (this) {
            pending.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        while (true) {
            QueuedTask next;
            synchronized (this) {
                next = pending.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            next.run();
        }
    }

    /**
     * A task meant for a dispatcher rather than a thread of its own.
     */
    public abstract static class DispatchTask extends QueuedTask {
    }
}
