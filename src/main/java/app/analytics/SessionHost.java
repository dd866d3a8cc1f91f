package app.analytics;

/**
 * Where a SessionManager sends its work: tasks to run, reports to send and messages to pass on.
 */
public interface SessionHost {
    void dispatchTask(BaseTask task);

    void dispatchReport(SessionReport report);

    void dispatchEvent(EventMessage message);
}
