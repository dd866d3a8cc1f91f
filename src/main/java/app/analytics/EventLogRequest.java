package app.analytics;

import java.util.concurrent.atomic.AtomicInteger;

public final class EventLogRequest extends SessionReport {
    /**
     * The last event id given out; EventLogTask takes the next one for each record.
     */
    public static final AtomicInteger idCounter = new AtomicInteger();

    public EventLogRequest(EventRecord record) {
        super(EventType.EVENT, record, 0);
    }
}
