/*
 * A ThreadHandler that can bind itself to the calling thread for the length of a post call. post
 * stores the caller as boundThread and this handler in the thread-local current, runs the runnable
 * inline, then restores both previous values even if it throws. While bound, enqueue from that
 * thread runs plain tasks directly and hands dispatch tasks to the dispatcher instead of the
 * parent queue.
 */
package app.analytics;

import java.util.concurrent.Future;

public class ThreadBoundHandler extends ThreadHandler {
  public static final ThreadLocal<ThreadBoundHandler> current = new ThreadLocal<>();
  public Thread boundThread;

  public ThreadBoundHandler(ExecutorHost pendingEventQueue) {
    super(pendingEventQueue, false);
  }

  @Override
  public final void dispatchIfOnThread(Dispatcher.DispatchTask dispatchTask) {
    // Calls from any thread other than the bound one do nothing here.
    if (Thread.currentThread() == boundThread) {
      dispatchTask.run();
    }
  }

  @Override
  public final Future<Void> submit(Runnable runnable) {
    return super.submit(runnable);
  }

  @Override
  public final void enqueue(QueuedTask task) {
    synchronized (this) {
      Thread thread = boundThread;
      if (thread == Thread.currentThread()) {
        if (task instanceof Dispatcher.DispatchTask) {
          Dispatcher dispatcher = this.dispatcher;
          if (dispatcher != null) {
            dispatcher.enqueue(task);
          }
        } else {
          task.run();
        }
        return;
      }
    }
    super.enqueue(task);
  }

  @Override
  public final boolean post(Runnable r) {
    Thread previousThread;
    ThreadBoundHandler obj;
    synchronized (this) {
      obj = current.get();
      current.set(this);
      previousThread = boundThread;
      boundThread = Thread.currentThread();
    }

    try {
      runInline(r);
    } catch (Throwable th) {
      synchronized (this) {
        boundThread = previousThread;
        current.set(obj);
      }
      throw th;
    }

    synchronized (this) {
      boundThread = previousThread;
      current.set(obj);
    }
    return true;
  }
}
