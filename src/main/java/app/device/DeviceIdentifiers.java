package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install's identifiers, in one SharedPreferences store: a device id made once per install,
 * and the ids that the push service stores (instance_id, fcm_token).
 */
public final class DeviceIdentifiers {
    public static final String PREFERENCES_NAME = "device_identifiers";
    public static final String DEVICE_ID = "device_id";

    public final SharedPreferences preferences;
    public final String deviceId;

    public DeviceIdentifiers(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String id = preferences.getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID, id).apply();
        }
        this.deviceId = id;
    }
}
