package app.analytics;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The current session as the rest of the package sees it: its id and start, whether it is ready, and
 * the messages that wait for it.
 */
public final class SessionStore {
    public final AtomicLong sessionIdRef = new AtomicLong(Long.MIN_VALUE);
    public final AtomicLong sessionStartRef = new AtomicLong(Long.MIN_VALUE);
    public final AtomicBoolean readyRef = new AtomicBoolean(false);
    public final ArrayList<EventMessage> pending = new ArrayList<>();
}
