package app.analytics;

/**
 * The session's shared state: the state code that SessionManager2 last set (1 inactive, 2 and 3
 * foreground running and ending, 4 and 5 background running and ending) and the events logged since
 * the process started. The class is the lock for both.
 */
public final class SessionManager {
    public static volatile int state = 1;
    public static int eventsLogged;

    public static synchronized void onEventLogged() {
        eventsLogged++;
    }
}
