package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event that is sent as JSON; subclasses add their fields to the base object.
 */
public abstract class BaseEvent {
    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
