package app.analytics;

import java.util.concurrent.CountDownLatch;

/**
 * Marks a piece of work: its latch opens once the work is done.
 */
public final class MarkerCompletion implements ReportMarker {
    public final CountDownLatch done = new CountDownLatch(1);

    public void complete() {
        done.countDown();
    }
}
