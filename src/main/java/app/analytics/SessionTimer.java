package app.analytics;

/**
 * The running session's side of the hub: the dispatcher that takes its reports, null while none runs.
 */
public final class SessionTimer {
    public volatile SessionDispatcher dispatcher;
}
