/*
 * A ThreadHandler built with a null first argument and true, whose final submit and enqueue
 * overrides only delegate to the parent.
 */
package app.analytics;

import java.util.concurrent.Future;

public class BackgroundHandler extends ThreadHandler {
  public BackgroundHandler() {
    super(null, true);
  }

  @Override
  public final Future<Void> submit(Runnable runnable) {
    return super.submit(runnable);
  }

  @Override
  public final void enqueue(QueuedTask taskResult) {
    super.enqueue(taskResult);
  }
}
