package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One logged event: name, id and type, the user's parameters and the agent's own, whether it is timed
 * and starts a timed event, its start, duration and end.
 */
public final class EventRecord {
    public final String name;
    public final int id;
    public final int type;
    public final Map<String, String> userParameters;
    public final Map<String, String> flurryParameters;
    public final boolean timed;
    public final boolean timedEventStarting;
    public final long startTime;
    public final long duration;
    public final long endTime;

    public EventRecord(String name, int id, int type, Map userParameters, Map flurryParameters, boolean timed,
            boolean timedEventStarting, long startTime, long duration, long endTime) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.userParameters = userParameters;
        this.flurryParameters = flurryParameters;
        this.timed = timed;
        this.timedEventStarting = timedEventStarting;
        this.startTime = startTime;
        this.duration = duration;
        this.endTime = endTime;
    }

    /**
     * A copy of the parameters as strings, null values left out. Each key taken is added to keys, so
     * one list gathers the keys of every map an event holds.
     */
    public static HashMap<String, String> collectParams(ArrayList keys, Map params) {
        HashMap<String, String> copy = new HashMap<>();
        for (Object entry : params.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
            if (e.getKey() != null && e.getValue() != null) {
                String key = String.valueOf(e.getKey());
                copy.put(key, String.valueOf(e.getValue()));
                keys.add(key);
            }
        }
        return copy;
    }
}
