package app.coroutines;

import android.os.Handler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * A main dispatcher over a Handler, as kotlinx-coroutines-android's HandlerContext, whose handler
 * is private: blocks are posted to the handler, and a delay resumes from a posted runnable.
 */
public final class HandlerDispatcher extends DispatcherJob {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handler.post(block);
    }

    // The delay is capped so that adding it to the current uptime cannot overflow.
    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        DispatchRunnable task = new DispatchRunnable(continuation, this);
        handler.postDelayed(task, Math.min(timeMillis, Long.MAX_VALUE / 2));
        continuation.invokeOnCancellation(new RemoveCallbackAction(this, task));
    }

    // Dispatching at once on the handler's own thread is not offered.
    @Override
    public MainCoroutineDispatcher getImmediate() {
        throw new UnsupportedOperationException();
    }

    // Delay's default bodies, which a Java class has to name.
    @Override
    public Object delay(long time, Continuation<? super Unit> continuation) {
        return Delay.DefaultImpls.delay(this, time, continuation);
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return Delay.DefaultImpls.invokeOnTimeout(this, timeMillis, block, context);
    }
}
