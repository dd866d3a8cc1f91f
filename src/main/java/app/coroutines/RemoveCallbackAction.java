/*
 * A one-argument callback that removes task from owner's handler when invoked, so a pending
 * DispatchRunnable does not run; the Throwable cause is ignored.
 */
package app.coroutines;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RemoveCallbackAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final HandlerDispatcher owner;
    public final Runnable task;

    public RemoveCallbackAction(HandlerDispatcher owner, DispatchRunnable task) {
        super(1);
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        this.owner.handler.removeCallbacks(this.task);
        return Unit.INSTANCE;
    }
}
