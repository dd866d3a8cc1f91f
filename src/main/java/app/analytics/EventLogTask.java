/*
 * Turns a queued event log call into an EventRecord, dispatches it through AnalyticsHub, and then
 * may notify SessionManager. execute caps the parameters at ten, normalizes and sanitizes the
 * name, takes the next id from EventLogRequest.idCounter, and builds the record with the stored
 * start time and duration.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class EventLogTask extends BaseTask {
  public final String eventName;
  public final int eventType;
  public final Map params;
  public final boolean timed;
  public final boolean fireOnce;
  public final long startTime;
  public final long duration;

  public EventLogTask(
      String eventName, int eventType, HashMap params, boolean timed, boolean fireOnce, long startTime,
      long duration) {
    this.eventName = eventName;
    this.eventType = eventType;
    this.params = params;
    this.timed = timed;
    this.fireOnce = fireOnce;
    this.startTime = startTime;
    this.duration = duration;
  }

  @Override
  public final void execute() {
    String eventName = this.eventName;
    int eventType = this.eventType;
    Map params = this.params;
    boolean timed = this.timed;
    boolean fireOnce = this.fireOnce;
    long startTime = this.startTime;
    long duration = this.duration;

    // More than ten parameters: drop them all and record only how many there were.
    HashMap params2 = null;
    if (params.size() > 10) {
      params2 = new HashMap();
      params2.put("fl.parameter.limit.exceeded", String.valueOf(params.size()));
      // This empties the same map the task holds, so with 12 parameters params2 gets the limit key
      // with "12" and the later isEmpty check sees an empty map.
      params.clear();
    }

    String normalizedName = StringUtils.normalize(eventName);
    int eventId = EventLogRequest.idCounter.incrementAndGet();
    ArrayList parameterList = new ArrayList();

    // The name is normalized twice before sanitizing, both maps are collected through one list,
    // and a missing overflow map becomes an empty map.
    EventRecord eventRecord = new EventRecord(StringUtils.sanitize(StringUtils.normalize(normalizedName)),
        eventId, eventType, EventRecord.collectParams(parameterList, params),
        params2 != null ? EventRecord.collectParams(parameterList, params2) : new HashMap(),
        timed, fireOnce, startTime, duration, 0L);

    EventLogRequest request = new EventLogRequest(eventRecord);
    AnalyticsHub.getInstance().dispatch(request);

    // onEventLogged runs for timed events and for untimed events with no parameters left; an
    // untimed event that still has parameters returns without it.
    if (this.params.isEmpty()) {
      if (!this.timed) {
        SessionManager.onEventLogged();
        return;
      }
    } else if (!this.timed) {
      int i = SessionManager.state;
      synchronized (SessionManager.class) {
      }
      return;
    }

    SessionManager.onEventLogged();
  }
}
