/*
 * Extends the base event JSON with user property fields set to fixed defaults: id 0, uptime 0, no
 * key and an empty values array.
 */
package app.analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserPropertiesJson extends BaseEvent {
    @Override
    public final JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            json.put("fl.user.property.id", 0);
            json.put("fl.user.property.uptime", 0L);
            // JSONObject.put with a null value removes the key, so the output has no key field.
            json.put("fl.user.property.key", (Object) null);
            json.put("fl.user.property.values", new JSONArray());
            return json;
        } catch (JSONException e) {
            // sneakyThrow never returns; the JSONException escapes unchecked and unwrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
