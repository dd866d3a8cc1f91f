/*
 * Event carrying a snapshot of reported identifiers and the ad tracking flag; toJson adds them to
 * the base event's JSON, nesting the ids under "fl.reported.id" keyed by each id's name() and
 * putting the flag at "fl.ad.tracking".
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportedIdsEvent extends BaseEvent {
    public final HashMap<ReportedId, String> reportedIds;
    // fl.ad.tracking
    public final boolean trackingEnabled;

    public ReportedIdsEvent(Map<ReportedId, String> map, boolean trackingEnabled) {
        // Copied so later changes to the caller's map don't alter the event.
        reportedIds = new HashMap<>(map);
        this.trackingEnabled = trackingEnabled;
    }

    @Override  // from BaseEvent
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        JSONObject idsJson = new JSONObject();
        for (Map.Entry<ReportedId, String> entry : reportedIds.entrySet()) {
            idsJson.put(entry.getKey().name(), entry.getValue());
        }
        json.put("fl.reported.id", idsJson);
        json.put("fl.ad.tracking", trackingEnabled);
        return json;
    }

}
