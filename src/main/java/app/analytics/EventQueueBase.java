package app.analytics;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Events of one kind and their observers. Events reach every observer on the caller's thread, in the
 * order the observers came; tasks run on the queue's background thread.
 */
public class EventQueueBase<T> {
    public final CopyOnWriteArrayList<EventHandler<T>> observers = new CopyOnWriteArrayList<>();
    public final BackgroundHandler tasks = new BackgroundHandler();

    public void observe(EventHandler<T> handler) {
        observers.add(handler);
    }

    public void notifyObservers(T event) {
        for (EventHandler<T> observer : observers) {
            observer.handle(event);
        }
    }

    public void runTask(BaseTask task) {
        tasks.submit(task);
    }
}
