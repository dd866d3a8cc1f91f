/*
 * Task that processes one event message through TaskHost.process while holding the host's lock,
 * then runs the completion, if any, still under the lock; the finally releases the lock even when
 * processing throws.
 */
package app.analytics;

public final class LockedTask extends BaseTask {
    public final TaskHost host;
    public final EventMessage message;
    public final ReportMarker completion;

    public LockedTask(TaskHost host, EventMessage message, MarkerCompletion completion) {
        this.host = host;
        this.message = message;
        this.completion = completion;
    }

    @Override
    public final void execute() {
        host.lock.lock();
        try {
            TaskHost.process(host, message);
            if (completion != null) {
                ((MarkerCompletion) completion).complete();
            }
        } finally {
            host.lock.unlock();
        }
    }
}
