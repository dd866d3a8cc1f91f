package app.coroutines;

import ia.l_2;

import ja.k_2;

import z9.n;

public final class RemoveCallbackAction extends k_2 implements l_2 {
    public final HandlerDispatcher owner;
    public final Runnable task;

    public RemoveCallbackAction(HandlerDispatcher owner, DispatchRunnable task) {
        super(1);
        this.owner = owner;
        this.task = task;
    }

    /**
     * Ignores the cause; removeCallbacks does nothing if the task already ran or was never posted.
     */
    @Override
    public final Object l(Object cause) {
        this.owner.handler.removeCallbacks(this.task);
        return n.a;
    }
}
