/*
 * A Runnable that resumes a suspended coroutine with Unit when run, using resumeUndispatched so
 * the coroutine continues on the current thread instead of being dispatched again through target.
 */
package app.coroutines;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;

public final class DispatchRunnable implements Runnable {
    public final CancellableContinuation<? super Unit> continuation;
    public final HandlerDispatcher target;

    public DispatchRunnable(CancellableContinuation<? super Unit> continuation, HandlerDispatcher target) {
        this.continuation = continuation;
        this.target = target;
    }

    @Override
    public final void run() {
        HandlerDispatcher target = this.target;
        continuation.resumeUndispatched(target, Unit.INSTANCE);
    }
}
