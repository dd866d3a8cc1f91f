/*
 * Links a response listener to its ReportResponder, to which ResponseHandler passes the status
 * code.
 */
package app.analytics;

public final class ResponseListenerImpl implements HttpReportTask.ResponseListener {
    public final ReportResponder owner;

    public ResponseListenerImpl(ReportResponder owner) {
        this.owner = owner;
    }
}
