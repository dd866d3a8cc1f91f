/*
 * Turns the app's event messages into sessions. onEvent, which holds the manager's lock, does
 * three things: it keeps the latest message of six sticky types and announces once when all six
 * have come; it moves a state machine on REPORTING payloads; and it sends session reports on
 * flushes, crashes and finalization. A session gets its id in maybeGenerateSessionId, and
 * finalizeSession or a FinalizeTask started by startFinalizeTimer closes it again. All output goes
 * through the SessionHost as tasks, reports or events, and each is released before it is handed
 * on.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;
import platform.Platform;
import util.StateUtils;

public final class SessionManager implements EventSubscriber {
    /**
     * The session's shared state: the state code that a manager last set (1 inactive, 2 and 3
     * foreground running and ending, 4 and 5 background running and ending) and the events logged
     * since the process started. The class is the lock for both.
     */
    public static volatile int state = 1;
    public static int eventsLogged;

    /**
     * Because the method is static and synchronized, the increment holds the class lock;
     * eventsLogged is a plain int and wraps after Integer.MAX_VALUE.
     */
    public static synchronized void onEventLogged() {
        eventsLogged++;
    }

    /**
     * Set once every sticky slot holds a message, and cleared again by resetSession, so the
     * completion steps in onEvent run at most once per session.
     */
    public final AtomicBoolean stickyComplete;
    /**
     * The keys are the sticky types, and a null value means that type has not arrived yet; onEvent
     * stores only messages whose type is already a key.
     */
    public Map<EventType, EventMessage> stickyEvents;
    public final SessionHost listener;
    /**
     * Set from payload.isFinal when a fifth-case transition starts a session, and cleared by a
     * non-final foreground payload in the first case; there it decides whether a foreground end
     * starts the finalize timer.
     */
    public boolean reportingFlag = false;
    /**
     * This field and finalizeTask are replaced and cleared together under the manager's lock;
     * cancelTimers nulls both.
     */
    public Timer sessionTimer = null;
    public FinalizeTask finalizeTask = null;
    /**
     * Long.MIN_VALUE means no session; reports are built only while the id is positive.
     */
    public long sessionId = Long.MIN_VALUE;
    public long sessionStartTime = Long.MIN_VALUE;
    public long sessionEndTime = Long.MIN_VALUE;
    /**
     * Set to 2 or 0 by maybeGenerateSessionId and passed into every session report.
     */
    public int sessionType = 1;
    public int sessionState = 1;

    public SessionManager(SessionHost listener) {
        this.listener = listener;
        if (stickyEvents == null) {
            stickyEvents = new HashMap<EventType, EventMessage>();
        }
        stickyEvents.clear();
        // These six null entries define the sticky set; completion needs a non-null message under
        // each key.
        stickyEvents.put(EventType.SESSION_INFO, null);
        stickyEvents.put(EventType.APP_STATE, null);
        stickyEvents.put(EventType.APP_INFO, null);
        stickyEvents.put(EventType.REPORTED_ID, null);
        stickyEvents.put(EventType.DEVICE_PROPERTIES, null);
        stickyEvents.put(EventType.SESSION_ID, null);
        stickyComplete = new AtomicBoolean(false);
    }

    @Override  // from EventSubscriber
    public final synchronized void onEvent(EventMessage message) {
        // FLUSH_FRAME returns before the sticky bookkeeping below, so a flush never fills a slot
        // or completes the set.
        if (message.getType().equals(EventType.FLUSH_FRAME)) {
            FlushPayload payload = (FlushPayload) message.getPayload();
            if ("Session Finalized".equals(payload.message)) {
                return;
            }
            // Any flush other than these two messages reports the span from the session's start to
            // now, and it leaves the session running.
            if (!"Sticky set is complete".equals(payload.message)) {
                long endTime = SystemClock.elapsedRealtime();
                logSessionTiming(this.sessionStartTime, endTime, "Flush In Middle");
                SessionReport report = ReportFactory.create(sessionId, sessionStartTime, endTime, sessionType);
                sendReport(report);
            }
            // The stored SESSION_ID message, if there is one, is sent again after every flush that
            // gets this far.
            EventMessage reportedIdsMessage = stickyEvents.get(EventType.SESSION_ID);
            if (reportedIdsMessage != null) {
                sendEvent(reportedIdsMessage);
            }
            return;
        }
        if (message.getType().equals(EventType.REPORTING)) {
            ReportingPayload payload = (ReportingPayload) message.getPayload();
            // The case is picked by mapping sessionState through StateIndexMap, not by the state
            // code itself. After the switch the message still goes on to the sticky and
            // completeness checks.
            switch (StateIndexMap.indices[StateUtils.toIndex(sessionState)]) {
                case 1: {
                    if (StateUtils.matches(payload.stateFlags, 2)) {
                        if (reportingFlag && !payload.isFinal) {
                            reportingFlag = false;
                        }
                        if (StateUtils.matches(payload.stateFlags, 2) && StateUtils.matches(payload.otherFlags, 2) &&
                           (reportingFlag || !payload.isFinal)) {
                            startFinalizeTimer(payload.delay);
                            setState(3);
                        }
                    }
                    break;
                }
                case 2: {
                    // A foreground start while the timer is pending cancels it and clears the
                    // stamped end time, so the same session carries on.
                    if (shouldTransition(payload)) {
                        cancelTimers();
                        sessionEndTime = Long.MIN_VALUE;
                        setState(2);
                    }
                    break;
                }
                case 3: {
                    if (shouldTransition(payload)) {
                        // A foreground start here closes the old session first; resetSession
                        // inside finalizeSession clears the id, so maybeGenerateSessionId can then
                        // assign a new one.
                        finalizeSession();
                        setState(2);
                        maybeGenerateSessionId(payload);
                    } else if (StateUtils.matches(payload.stateFlags, 3) && StateUtils.matches(payload.otherFlags, 2)) {
                        startFinalizeTimer(payload.delay);
                        setState(5);
                    }
                    break;
                }
                case 4: {
                    if (shouldTransition(payload)) {
                        finalizeSession();
                        setState(2);
                        maybeGenerateSessionId(payload);
                    } else if (StateUtils.matches(payload.stateFlags, 3) && StateUtils.matches(payload.otherFlags, 1)) {
                        cancelTimers();
                        sessionEndTime = Long.MIN_VALUE;
                        setState(4);
                    }
                    break;
                }
                case 5: {
                    if (shouldTransition(payload)) {
                        // The state is set to 2 before maybeGenerateSessionId runs, so the new
                        // session starts in state 2.
                        reportingFlag = payload.isFinal;
                        setState(2);
                        maybeGenerateSessionId(payload);
                    } else if (StateUtils.matches(payload.stateFlags, 3) && StateUtils.matches(payload.otherFlags, 1)) {
                        setState(4);
                        maybeGenerateSessionId(payload);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        if (message.getType().equals(EventType.ANALYTICS_ERROR)) {
            ErrorPayload payload = (ErrorPayload) message.getPayload();
            // Code 3 is a process crash. It cancels the timer and reports the span so far, but it
            // neither resets the session nor changes its state.
            if (payload.code == 3) {
                cancelTimers();
                sessionEndTime = SystemClock.elapsedRealtime();
                if (sessionId > 0L) {
                    logSessionTiming(sessionStartTime, sessionEndTime, "Process Crash");
                    SessionReport report = ReportFactory.create(sessionId, sessionStartTime, sessionEndTime, sessionType);
                    sendReport(report);
                }
            }
        }
        if (message.getType().equals(EventType.CCPA_DELETION)) {
            RequestTask task = RequestTask.create(8, "Delete Data");
            sendEvent(task);
        }
        EventType type = message.getType();
        if (stickyEvents.containsKey(type)) {
            // A later message of the same type replaces the stored one, so each slot holds the
            // newest message.
            message.release();
            stickyEvents.put(type, message);
        }
        if (!stickyComplete.get()) {
            boolean allReceived = true;
            for (Map.Entry<EventType, EventMessage> entry : stickyEvents.entrySet()) {
                if (entry.getValue() == null) {
                    allReceived = false;
                }
            }
            if (allReceived) {
                stickyComplete.set(true);
                RequestTask task = RequestTask.create(1, "Sticky set is complete");
                sendEvent(task);
                // 0x80000000 is Integer.MIN_VALUE, used here as the "nothing stored" default. A
                // stored error is reported as non-fatal and its three keys are then removed, so it
                // is reported only once.
                int errorCode = Prefs.getInt(0x80000000, "last_streaming_http_error_code");
                String errorMessage = Prefs.getString("last_streaming_http_error_message", "");
                String identifier = Prefs.getString("last_streaming_http_report_identifier", "");
                if (errorCode != 0x80000000) {
                    StringUtils.reportStoredError(errorCode, errorMessage, identifier, false);
                    Prefs.remove("last_streaming_http_error_code");
                    Prefs.remove("last_streaming_http_error_message");
                    Prefs.remove("last_streaming_http_report_identifier");
                }
                errorCode = Prefs.getInt(0x80000000, "last_legacy_http_error_code");
                errorMessage = Prefs.getString("last_legacy_http_error_message", "");
                identifier = Prefs.getString("last_legacy_http_report_identifier", "");
                if (errorCode != 0x80000000) {
                    StringUtils.reportStoredError(errorCode, errorMessage, identifier, false);
                    Prefs.remove("last_legacy_http_error_code");
                    Prefs.remove("last_legacy_http_error_message");
                    Prefs.remove("last_legacy_http_report_identifier");
                }
                // Stores the id the session had when the set completed; this is still
                // Long.MIN_VALUE if no id has been assigned yet.
                Prefs.putLong("last_streaming_session_id", sessionId);
                Map<String, String> legacyParams = new HashMap<String, String>();
                legacyParams.put("streaming.session.id", String.valueOf(sessionId));
                synchronized (SessionManager.class) {}
                return;
            }
        }
        // Push token refreshes are passed on only after the sticky set is complete; before that
        // they are dropped.
        if (stickyComplete.get() && message.getType().equals(EventType.NOTIFICATION)) {
            RequestTask task = RequestTask.create(7, "Push Token Refreshed");
            sendEvent(task);
        }
    }

    /**
     * The task reads sessionId and sessionStartTime when it executes, not when this is called. It
     * publishes them to the store, posts a snapshot of the pending messages to the main thread,
     * and then sets the ready flag.
     */
    public final void notifyReady(boolean ready) {
        if (listener != null) {
            final boolean isReady = ready;
            BaseTask task = new BaseTask() {
                @Override
                public void execute() {
                    if (isReady) {
                        SessionStore sessionStore = AnalyticsCore.getInstance().store;
                        long id = sessionId;
                        long start = sessionStartTime;
                        sessionStore.sessionIdRef.set(id);
                        sessionStore.sessionStartRef.set(start);
                        ArrayList<EventMessage> messages = sessionStore.pending;
                        if (!messages.isEmpty()) {
                            // NotifyTask removes messages from the live pending list, so it is
                            // given a copy to iterate instead.
                            ArrayList<EventMessage> copy = new ArrayList<EventMessage>(messages);
                            NotifyTask notifyTask = new NotifyTask(copy);
                            new Handler(Looper.getMainLooper()).post(notifyTask);
                        }
                    }
                    AnalyticsCore.getInstance().store.readyRef.set(isReady);
                }
            };
            listener.dispatchTask(task);
        }
    }

    /**
     * Does nothing when there is no listener; this applies to sendEvent and notifyReady as well.
     */
    public final void sendReport(SessionReport report) {
        if (listener != null) {
            report.release();
            listener.dispatchReport(report);
        }
    }

    /**
     * Stamps the end time now, and FinalizeTask keeps that stamp, so a session that times out ends
     * when the countdown started, not when it fired. The interim report goes out through
     * sendEvent, not sendReport.
     */
    public final void startFinalizeTimer(long timeout) {
        cancelTimers();
        sessionEndTime = SystemClock.elapsedRealtime();
        if (sessionId > 0L) {
            logSessionTiming(sessionStartTime, sessionEndTime, "Start Session Finalize Timer");
            SessionReport report = ReportFactory.create(sessionId, sessionStartTime, sessionEndTime, sessionType);
            sendEvent(report);
        }
        synchronized (this) {
            if (sessionTimer != null) {
                cancelTimers();
            }
            // Each schedule creates a new Timer with its own thread; cancelTimers stops the
            // earlier one first.
            sessionTimer = new Timer("FlurrySessionTimer");
            finalizeTask = new FinalizeTask();
            sessionTimer.schedule(finalizeTask, timeout);
        }
    }

    public final void sendEvent(EventMessage message) {
        if (listener != null) {
            message.release();
            listener.dispatchEvent(message);
        }
    }

    public static void logSessionTiming(long start, long end, String message) {
        java.util.Map params = new HashMap();
        params.put("fl.session.elapsed.start.time", String.valueOf(start));
        // When there is no end time, only the start and the message are recorded; for example,
        // start 1000 and end 4000 record a duration of "3000".
        if (end != Long.MIN_VALUE) {
            params.put("fl.session.elapsed.end.time", String.valueOf(end));
            params.put("fl.session.duration", String.valueOf(end - start));
        }
        params.put("fl.session.message", message);
    }

    /**
     * True for the payload codes 2 and 1, which ReportingPayload documents as foreground and
     * start.
     */
    public static boolean shouldTransition(ReportingPayload payload) {
        if (StateUtils.matches(payload.stateFlags, 2) &&
            StateUtils.matches(payload.otherFlags, 1)) {
            return true;
        }
        return false;
    }

    public final void maybeGenerateSessionId(ReportingPayload payload) {
        if (!StateUtils.matches(payload.otherFlags, 1)) {
            return;
        }
        // An id is assigned only when there is no current id and the SESSION_ID slot is empty.
        // notifyReady(true) follows even if the payload's id is not positive.
        if (sessionId == Long.MIN_VALUE && stickyEvents.get(EventType.SESSION_ID) == null) {
            sessionId = payload.sessionId;
            sessionStartTime = SystemClock.elapsedRealtime();
            sessionType = Platform.typeOf(payload.stateFlags) == 1 ? 2 : 0;
            if (sessionId > 0L) {
                logSessionTiming(sessionStartTime, sessionEndTime, "Generate Session Id");
                SessionReport report = ReportFactory.create(sessionId, sessionStartTime, sessionEndTime, sessionType);
                sendEvent(report);
            }
            notifyReady(true);
        }
    }

    /**
     * Writes the instance field and the shared static field together, and logs the old and new
     * values; it does nothing when the states match.
     */
    public final void setState(int newState) {
        if (StateUtils.matches(sessionState, newState)) {
            return;
        }
        Logger.log(sessionState);
        sessionState = newState;
        SessionManager.state = newState;
        Logger.log(sessionState);
    }

    /**
     * Synchronized and reentrant, so it is safe to call from onEvent, startFinalizeTimer and
     * FinalizeTask, which already hold this lock.
     */
    public final synchronized void cancelTimers() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }
        if (finalizeTask != null) {
            finalizeTask.cancel();
            finalizeTask = null;
        }
    }

    /**
     * Only the SESSION_ID slot is cleared, so the other five stay filled and a new SESSION_ID
     * message is enough to complete the set again. Timers and sessionType are left as they are.
     */
    public final void resetSession() {
        stickyEvents.put(EventType.SESSION_ID, null);
        stickyComplete.set(false);
        sessionId = Long.MIN_VALUE;
        sessionStartTime = Long.MIN_VALUE;
        sessionEndTime = Long.MIN_VALUE;
        sessionState = 1;
        SessionManager.state = 1;
        reportingFlag = false;
    }

    /**
     * Without a positive id this returns early, so no "Session Finalized" request is sent and
     * nothing is reset.
     */
    public final void finalizeSession() {
        if (sessionId <= 0L) {
            return;
        }
        cancelTimers();
        synchronized (SessionManager.class) {}
        sessionEndTime = SystemClock.elapsedRealtime();
        if (sessionId > 0L) {
            SessionReport report = ReportFactory.create(sessionId, sessionStartTime,
                sessionEndTime, sessionType);
            sendReport(report);
        }
        RequestTask task = RequestTask.create(3, "Session Finalized");
        sendReport(task);
        notifyReady(false);
        resetSession();
    }

    /**
     * Runs on the Timer thread when the delay passes without a cancel. It repeats
     * finalizeSession's closing steps but keeps an end time already stamped by startFinalizeTimer.
     * It holds the manager's lock, as onEvent does, so the two never change the session at once.
     */
    public final class FinalizeTask extends TimerTask {
        @Override
        public final void run() {
          synchronized (SessionManager.this) {
            // A task that fired while onEvent held the lock, and was cancelled or replaced there,
            // would end the session that onEvent left.
            if (finalizeTask != this) {
                return;
            }
            // Cancelling the Timer from inside its own task lets this run finish, then ends the
            // timer thread.
            cancelTimers();
            synchronized (SessionManager.class) {}
            // The end time is not positive only when nothing stamped it, for example after it was
            // cleared to Long.MIN_VALUE; in that case the current time is used.
            if (sessionEndTime <= 0L) {
                sessionEndTime = SystemClock.elapsedRealtime();
            }
            if (sessionId > 0L) {
                SessionReport report = ReportFactory.create(sessionId, sessionStartTime,
                    sessionEndTime, sessionType);
                sendReport(report);
            }
            RequestTask task = RequestTask.create(3, "Session Finalized");
            sendReport(task);
            notifyReady(false);
            // The state is reset directly rather than through setState, so Logger does not record
            // this change.
            resetSession();
          }
        }
    }
}
