package app.analytics;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Hands messages to its subscriber one at a time, under its lock.
 */
public final class TaskHost {
    public final Lock lock = new ReentrantLock();
    public final EventSubscriber subscriber;

    public TaskHost(EventSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * The caller holds host.lock.
     */
    public static void process(TaskHost host, EventMessage message) {
        host.subscriber.onEvent(message);
    }
}
