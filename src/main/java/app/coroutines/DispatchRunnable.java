package app.coroutines;

import ra.i_2;
import ra.j_2;

import z9.n;

/**
 * When run, passes the target dispatcher and the unit value to the continuation's n.
 */
public final class DispatchRunnable implements Runnable {
    public final i_2 continuation;
    public final HandlerDispatcher target;

    public DispatchRunnable(j_2 continuation, HandlerDispatcher target) {
        this.continuation = continuation;
        this.target = target;
    }

    @Override
    public final void run() {
        i_2 continuation = this.continuation;
        HandlerDispatcher target = this.target;
        n unit = n.a;
        continuation.n(target, unit);
    }
}
