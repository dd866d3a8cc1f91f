/*
 * Exercises the analytics layer under Robolectric: a session manager that finalizes sessions on a
 * timer thread, event and report tasks, an HTTP report task, location and lifecycle sources, id
 * holders and small executors. Most tests call hubReports to swap the shared hub's dispatcher, so
 * reports land in a list the test can read. RecordingHost runs tasks inline and keeps every report
 * and event in arrival order. The hub, the core store, CoroutineUtils.appContext and
 * SessionManager.state are shared singletons or statics that the tests set or read directly. The
 * two-part concurrency test pins down the ordering between the timer thread and incoming events.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.logging.FirebaseTestApp;
import app.logging.LocalNetworkOnly;

import com.flurry.android.FlurryAgent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import io.PayloadWriter;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import platform.CoroutineUtils;
import reports.ReportItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsPackageTest {
    /**
     * Robolectric's application, used here as the context, the preferences store and the source of
     * the location service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The reports that AnalyticsHub passes on from here. */
    private static List<SessionReport> hubReports() {
        // Reports can come from the session timer thread while the test reads, so a copy-on-write
        // list is used. Replacing the dispatcher means only reports sent after this call are
        // caught, and the list from an earlier call stops growing.
        List<SessionReport> reports = new CopyOnWriteArrayList<>();
        AnalyticsHub.getInstance().hub.timer.dispatcher = reports::add;
        return reports;
    }

    /**
     * Host that runs each task at once on the calling thread, so work done inside onEvent is
     * finished before it returns unless it is handed to another thread. Reports and events share
     * one list, kept in the order they came.
     */
    private static class RecordingHost implements SessionHost {
        final List<EventMessage> sent = new CopyOnWriteArrayList<>();

        @Override public void dispatchTask(BaseTask task) { task.run(); }
        @Override public void dispatchReport(SessionReport report) { sent.add(report); }
        @Override public void dispatchEvent(EventMessage message) { sent.add(message); }
    }

    /**
     * The && makes the payload cast happen only for FLUSH_FRAME messages, so other payload types
     * never reach it.
     */
    private static boolean isFlush(EventMessage message, String text) {
        return message.getType() == EventType.FLUSH_FRAME && text.equals(((FlushPayload) message.getPayload()).message);
    }

    @Test
    public void sessionIsFinalizedOnceTheForegroundHasEndedForTheDelay() throws Exception {
        CoroutineUtils.appContext = app;
        // A stored error code of 503 is seeded here. The end of the test expects it forwarded to
        // the hub as an ErrorPayload and removed from preferences.
        app.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE).edit().putInt("last_streaming_http_error_code", 503).commit();
        List<SessionReport> hub = hubReports();
        RecordingHost host = new RecordingHost();
        SessionManager session = new SessionManager(host);

        // The first REPORTING event carries session id 42, which is expected to appear in the core
        // store shared across the package.
        session.onEvent(new EventMessage(EventType.REPORTING, new ReportingPayload(2, 1, false, 0L, 42L)));
        assertEquals(42L, AnalyticsCore.getInstance().store.sessionIdRef.get());
        // Each of the six sticky types is sent once, with its own name as payload. Once the set is
        // full, a "Sticky set is complete" flush is expected.
        for (EventType sticky : Arrays.asList(EventType.SESSION_INFO, EventType.APP_STATE, EventType.APP_INFO,
                EventType.REPORTED_ID, EventType.DEVICE_PROPERTIES, EventType.SESSION_ID)) {
            session.onEvent(new EventMessage(sticky, sticky.name()));
        }
        // No session id and a 50 ms delay, so the finalize is left to the timer and the result has
        // to be awaited by polling below.
        session.onEvent(new EventMessage(EventType.REPORTING, new ReportingPayload(2, 2, false, 50L, 0L)));

        // Polls at most 50 times at 100 ms, about 5 seconds, and stops as soon as the finalize
        // flush is seen. The asserts after it fail if the time ran out.
        for (int i = 0; i < 50 && host.sent.stream().noneMatch(m -> isFlush(m, "Session Finalized")); i++) {
            Thread.sleep(100);
        }
        assertTrue(host.sent.stream().anyMatch(m -> isFlush(m, "Sticky set is complete")));
        assertTrue(host.sent.stream().anyMatch(m -> isFlush(m, "Session Finalized")));
        // A finalized session leaves the manager with Long.MIN_VALUE as its id and the static
        // SessionManager.state at 1.
        assertEquals(Long.MIN_VALUE, session.sessionId);
        assertEquals(1, SessionManager.state);
        // hub.get(0) is the first report since hubReports replaced the dispatcher, and it is
        // expected to be the seeded 503.
        assertEquals(503, ((ErrorPayload) hub.get(0).getPayload()).code);
        assertFalse(app.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE).contains("last_streaming_http_error_code"));
    }

    private static EventMessage reporting(int stateFlags, int otherFlags, long delay, long sessionId) {
        return new EventMessage(EventType.REPORTING, new ReportingPayload(stateFlags, otherFlags, false, delay, sessionId));
    }

    private static long finalizes(RecordingHost host) {
        return host.sent.stream().filter(m -> isFlush(m, "Session Finalized")).count();
    }

    @Test
    public void aFinalizeTimerFiringWhileAnEventIsHandledNeverEndsTheSessionTheEventLeaves() throws Exception {
        CoroutineUtils.appContext = app;
        // The timer fires first and is held in its closing report; a foreground event comes meanwhile.
        CountDownLatch timerReporting = new CountDownLatch(1);
        // The event thread counts this down to release the timer, which waits on it at most 1
        // second so the test cannot hang.
        CountDownLatch eventHandled = new CountDownLatch(1);
        // One-element array so the anonymous host can hand the timer thread back to the test body.
        Thread[] timer = new Thread[1];
        RecordingHost host = new RecordingHost() {
            @Override public void dispatchReport(SessionReport report) {
                super.dispatchReport(report);
                // Only the first report seen on the timer thread is held. Later reports from it,
                // and any report from other threads, pass straight through.
                if (Thread.currentThread().getName().equals("FlurrySessionTimer") && timer[0] == null) {
                    timer[0] = Thread.currentThread();
                    timerReporting.countDown();
                    try {
                        eventHandled.await(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        };
        SessionManager session = new SessionManager(host);
        // Opens session 42. The next event's 10 ms delay hands the finalize to the timer thread.
        session.onEvent(reporting(2, 1, 0L, 42L));
        session.onEvent(reporting(2, 2, 10L, 0L));
        // The test goes on only once the timer is parked inside its report, so the event below
        // overlaps the finalize. This also makes sure timer[0] is set before it is joined.
        assertTrue(timerReporting.await(5, TimeUnit.SECONDS));
        Thread event = new Thread(() -> {
            session.onEvent(reporting(2, 1, 0L, 43L));
            eventHandled.countDown();
        });
        event.start();
        event.join(5000);
        timer[0].join(5000);
        // Exactly one finalize flush is expected, and the new id 43 survives. The finalize that
        // was in flight must not end the session the event opened.
        assertEquals(1, finalizes(host));
        assertEquals(43L, session.sessionId);

        // An event holds the manager as the timer fires, and brings the session back to the foreground.
        RecordingHost second = new RecordingHost();
        SessionManager held = new SessionManager(second);
        held.onEvent(reporting(2, 1, 0L, 42L));
        Thread blocked = null;
        // Holding the manager's monitor makes the finalize task block when it reaches code
        // synchronized on the manager. Monitors are reentrant, so onEvent calls made by this same
        // thread are not stopped by it.
        synchronized (held) {
            held.onEvent(reporting(2, 2, 10L, 0L));
            // Scans every thread up to 500 times at 10 ms for one that is BLOCKED with a
            // FinalizeTask frame on its stack. That shows the timer fired and is waiting on the
            // monitor before the foreground event is sent.
            for (int i = 0; i < 500 && blocked == null; i++) {
                Thread.sleep(10);
                for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                    if (t.getKey().getState() == Thread.State.BLOCKED && Arrays.stream(t.getValue())
                            .anyMatch(e -> e.getClassName().equals(SessionManager.FinalizeTask.class.getName()))) {
                        blocked = t.getKey();
                    }
                }
            }
            // Sent while the finalize is still blocked, so once the monitor is released the task
            // finds the session back in the foreground.
            held.onEvent(reporting(2, 1, 0L, 43L));
        }
        assertNotNull(blocked);
        // Once the blocked task finishes, no finalize flush is expected and the session keeps id
        // 42. The 43 in the event does not replace a session that never ended.
        blocked.join(5000);
        assertEquals(0, finalizes(second));
        assertEquals(42L, held.sessionId);
    }

    @Test
    public void eventOverTenParametersKeepsOnlyTheirCount() {
        List<SessionReport> hub = hubReports();
        HashMap<String, String> params = new HashMap<>();
        // Eleven parameters, one more than ten. The user parameters are expected to be dropped,
        // keeping only their count, "11", under fl.parameter.limit.exceeded.
        for (int i = 0; i < 11; i++) {
            params.put("p" + i, "v" + i);
        }

        // The event name's leading and trailing spaces are expected to be trimmed.
        new EventLogTask("  Article opened ", 1, params, false, false, 1000L, 0L).execute();

        EventRecord record = (EventRecord) hub.get(0).getPayload();
        assertEquals("Article opened", record.name);
        assertTrue(record.userParameters.isEmpty());
        assertEquals("11", record.flurryParameters.get("fl.parameter.limit.exceeded"));
    }

    @Test
    public void reportIsPostedAndTheAnswerRead() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // One queued answer with a header and a body. The server hands it to the single
            // request the task makes.
            server.enqueue(new MockResponse().setHeader("X-Report", "kept").setBody("accepted"));
            HttpReportTask task = new HttpReportTask();
            task.url = server.url("/v1/report").toString();
            task.method = 3;
            ReportResponder responder = new ReportResponder();
            responder.payload = "frames".getBytes(StandardCharsets.UTF_8);
            responder.writer = new PayloadWriter();
            responder.parser = new ResponseReader();
            // The listener routes the response into the responder, which is where the code and
            // body are read back below.
            task.listener = new ResponseListenerImpl(responder);

            task.executeRequest();

            // takeRequest returns the request the server recorded. The test expects a POST whose
            // body is the responder's payload.
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("frames", request.getBody().readUtf8());
            assertEquals(200, responder.responseCode);
            assertEquals("accepted", new String((byte[]) responder.responseBody, StandardCharsets.UTF_8));
            // Response headers are kept as a list of values for each name.
            assertEquals(Arrays.asList("kept"), task.responseHeaders.map.get("X-Report"));
            assertTrue(task.isCancelled());
        }
    }

    @Test
    public void foregroundSendsTheLastKnownLocation() throws Exception {
        CoroutineUtils.appContext = app;
        // Fine location is granted and a passive last-known fix at 59.91 is set before the live
        // data is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location home = new Location("passive");
        home.setLatitude(59.91);
        shadowOf(locations).setLastKnownLocation("passive", home);
        AppStateSource appState = new AppStateSource();
        LocationLiveData live = new LocationLiveData(appState);
        LinkedBlockingQueue<LocationEvent> events = new LinkedBlockingQueue<>();
        live.observe(events::add);
        // The first event comes on observe, before any foreground state, and is expected to report
        // no permission. poll waits up to 5 seconds; a null result would end the test with an
        // exception.
        assertFalse(events.poll(5, TimeUnit.SECONDS).permissionGranted);

        // The foreground event must carry 59.91 even though the fix moves to 60.39 right after, so
        // the location is read while the foreground notification is handled. The LocationTask run
        // after the move then sends 60.39.
        appState.notifyObservers(new AppStateEvent(AppState.FOREGROUND));
        Location moved = new Location("passive");
        moved.setLatitude(60.39);
        shadowOf(locations).setLastKnownLocation("passive", moved);
        new LocationTask(live).execute();

        LocationEvent onForeground = events.poll(5, TimeUnit.SECONDS);
        assertTrue(onForeground.permissionGranted);
        assertEquals(59.91, onForeground.location.getLatitude(), 0.0);
        assertEquals(60.39, events.poll(5, TimeUnit.SECONDS).location.getLatitude(), 0.0);
    }

    @Test
    public void emptyPrimaryIdTakesTheFallbackWhenThereIsOne() {
        // An empty primary id falls back to the second argument when that is not null. With a null
        // fallback, the empty primary is returned as it is.
        assertEquals("install-7", new IdentityHolder("", "install-7").getId());
        assertEquals("", new IdentityHolder("", null).getId());
    }

    @Test
    public void handlersDispatchTheirRequestsThroughTheHub() {
        List<SessionReport> hub = hubReports();
        // Each handler is expected to emit its report through the hub; the network event gives
        // NETWORK with its URL.
        new NetworkEventHandler().handle(new NetworkEventData(4, "https://api.example/topics", "GET", "json", "t1", "h2", "feed", 15000));
        // Per the assertions below, the event with 3 yields SESSION_RESET and the one with 1
        // yields a TRACKING report whose toggle is off.
        new RequestRouter().handle(new RequestEvent(3));
        new RequestRouter().handle(new RequestEvent(1));
        UserIdHandler users = new UserIdHandler();
        users.handle(new UserIdData("reader-1", true));
        // The same user id sent twice gives only one PROFILE report, so the second call adds
        // nothing to the hub.
        users.handle(new UserIdData("reader-1", true));

        List<EventType> types = new ArrayList<>();
        hub.forEach(report -> types.add(report.getType()));
        assertEquals(Arrays.asList(EventType.NETWORK, EventType.SESSION_RESET, EventType.TRACKING, EventType.PROFILE), types);
        assertEquals("https://api.example/topics", ((NetworkRequest) hub.get(0).getPayload()).url);
        assertFalse(((TrackingToggle) hub.get(2).getPayload()).enabled);
        assertEquals("reader-1", ((ProfileData) hub.get(3).getPayload()).userId);
    }

    @Test
    public void activityCallbacksReachTheTrackerListeners() {
        ActivityTracker tracker = new ActivityTracker();
        List<String> calls = new ArrayList<>();
        // onPaused is the only listener callback with no Activity argument.
        tracker.listeners.add(new ActivityTracker.ActivityListener() {
            @Override public void onStarted(Activity activity) { calls.add("started"); }
            @Override public void onResumed(Activity activity) { calls.add("resumed"); }
            @Override public void onPaused() { calls.add("paused"); }
            @Override public void onStopped(Activity activity) { calls.add("stopped"); }
        });
        // The observer is registered on the application, so it sees each activity Robolectric
        // drives through its lifecycle.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleObserver(tracker));

        // setup() takes the activity through create, start and resume, then pause and stop add the
        // last two calls. Create has no listener method, so four calls are expected.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        assertEquals(Arrays.asList("started", "resumed", "paused", "stopped"), calls);
    }

    @Test
    public void coldStartTimingsGoToTheFlurryAgent() {
        LocalNetworkOnly.install();
        // The agent is built before any timing is recorded, so the flush below has an agent to
        // hand the timings to.
        new FlurryAgent.Builder().build(app, "TEST_API_KEY");
        ColdStartTracker tracker = ColdStartTracker.getInstance();

        ColdStartTracker.recordMemoryTimings(tracker, app, "fl.Cold.Start.Time", "fl.Runtime.Used.Memory", "fl.System.Used.Memory");
        // The cold start value is stored as a string and parsed back to a long; the check below
        // accepts 0 up to 600000.
        long elapsedMillis = Long.parseLong((String) tracker.timings.get("fl.Cold.Start.Time"));
        // Flushing is expected to empty the timings map once the values are handed on.
        tracker.flushTimings();

        assertTrue("counted from the tracker's start, not from 0", elapsedMillis >= 0 && elapsedMillis < 600_000);
        assertTrue(tracker.timings.isEmpty());
        // the agent keeps its frames in a file under the app's files, with event names in Base64
        assertNotNull(FirebaseTestApp.fileHolding(app.getFilesDir(), "\"fl.event.name\":\"Rmx1cnJ5LkNvbGRTdGFydFRpbWU=\""));
    }

    @Test
    public void idsAndUserPropertiesBecomeJson() throws Exception {
        EnumMap<ReportedId, String> ids = new EnumMap<>(ReportedId.class);
        // EnumMap keys appear in the JSON under their enum names, here DeviceId.
        ids.put(ReportedId.DeviceId, "ID-1");

        // The second argument shows up as fl.ad.tracking in the JSON.
        JSONObject reported = new ReportedIdsEvent(ids, false).toJson();
        // A fresh UserPropertiesJson is expected to give id 0 and an empty values array.
        JSONObject properties = new UserPropertiesJson().toJson();

        assertEquals("ID-1", reported.getJSONObject("fl.reported.id").getString("DeviceId"));
        assertFalse(reported.getBoolean("fl.ad.tracking"));
        assertEquals(0, properties.getInt("fl.user.property.id"));
        assertEquals(0, properties.getJSONArray("fl.user.property.values").length());
    }

    @Test
    public void queueExecutorsAndLockedTaskRunTheirWork() throws Exception {
        ReportQueue queue = new ReportQueue();
        List<ReportItem> items = new ArrayList<>();
        queue.observe(items::add);
        ReportItem item = new ReportItem();
        // Observers receive the same instance passed to notifyObservers.
        queue.notifyObservers(item);

        ThreadBoundHandler bound = new ThreadBoundHandler(new ExecutorHost());
        List<String> order = new ArrayList<>();
        // Inside the posted runnable, each enqueue call is expected to run its task before
        // returning, which is why "posted" comes last in the expected order. Nothing waits on
        // bound afterwards, so the check at the end also relies on post having run by then.
        bound.post(() -> {
            bound.enqueue(new QueuedTask() { @Override public void run() { order.add("queued"); } });
            bound.enqueue(new Dispatcher.DispatchTask() { @Override public void run() { order.add("dispatched"); } });
            order.add("posted");
        });
        Thread[] worker = new Thread[1];
        // submit returns a future. get waits up to 5 seconds, and the thread it records must
        // differ from the test thread.
        new BackgroundHandler().submit(() -> worker[0] = Thread.currentThread()).get(5, TimeUnit.SECONDS);

        boolean[] heldWhileProcessing = new boolean[1];
        TaskHost[] host = new TaskHost[1];
        // The array lets the lambda refer to the host it is passed to. The callback checks whether
        // the host's lock, a ReentrantLock, is held by the thread processing the message.
        host[0] = new TaskHost(message -> heldWhileProcessing[0] = ((ReentrantLock) host[0].lock).isHeldByCurrentThread());
        MarkerCompletion completion = new MarkerCompletion();
        // Running the task is expected to count the completion's latch down to zero.
        new LockedTask(host[0], new EventMessage(EventType.APP_STATE, "foreground"), completion).execute();

        assertEquals(Arrays.asList(item), items);
        assertEquals(Arrays.asList("queued", "dispatched", "posted"), order);
        assertTrue(worker[0] != Thread.currentThread());
        assertTrue(heldWhileProcessing[0]);
        assertEquals(0, completion.done.getCount());
    }
}
