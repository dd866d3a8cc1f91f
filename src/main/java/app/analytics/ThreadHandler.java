package app.analytics;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs tasks in order on a worker thread of its own, started on first use. With background set, the
 * worker runs at background priority. The host, when given, supplies the dispatcher.
 */
public class ThreadHandler {
    public final Dispatcher dispatcher;
    public final boolean background;
    public volatile Thread worker;
    private ExecutorService executor;

    public ThreadHandler(ExecutorHost host, boolean background) {
        this.dispatcher = host != null ? host.dispatcher : null;
        this.background = background;
    }

    /**
     * Runs the task at once when called on the worker thread; otherwise does nothing.
     */
    public void dispatchIfOnThread(Dispatcher.DispatchTask dispatchTask) {
        if (Thread.currentThread() == worker) {
            dispatchTask.run();
        }
    }

    public Future<Void> submit(Runnable runnable) {
        return executor().submit(runnable, null);
    }

    public void enqueue(QueuedTask task) {
        executor().execute(task);
    }

    public boolean post(Runnable r) {
        executor().execute(r);
        return true;
    }

    public void runInline(Runnable r) {
        r.run();
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(() -> {
                    if (background) {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    }
                    r.run();
                }, "AnalyticsWorker");
                thread.setDaemon(true);
                worker = thread;
                return thread;
            });
        }
        return executor;
    }
}
