package app.analytics;

/**
 * Passes a task's status code to its responder as soon as the status line is read.
 */
public final class ResponseHandler {
    public final HttpReportTask task;

    public ResponseHandler(HttpReportTask task) {
        this.task = task;
    }

    public void notifyResponse() {
        HttpReportTask.ResponseListener listener = task.listener;
        if (listener instanceof ResponseListenerImpl) {
            ((ResponseListenerImpl) listener).owner.responseCode = task.responseCode;
        }
    }
}
