package app.analytics;

import io.PayloadWriter;

/**
 * The side of a report request that supplies the body (payload, written by writer) and takes the
 * answer: its status code, its body as parser reads it, and the call to onComplete.
 */
public class ReportResponder {
    public byte[] payload;
    public PayloadWriter writer;
    public ResponseReader parser;
    public int responseCode = -1;
    public Object responseBody;
    public volatile boolean completed;

    public void onComplete() {
        completed = true;
    }
}
