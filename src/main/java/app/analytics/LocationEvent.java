package app.analytics;

import android.location.Location;

/**
 * A location snapshot: whether reporting is on, whether a location permission is held, and the last
 * known location (null when none is known).
 */
public final class LocationEvent {
    public final boolean locationEnabled;
    public final boolean permissionGranted;
    public final Location location;

    public LocationEvent(boolean locationEnabled, boolean permissionGranted, Location location) {
        this.locationEnabled = locationEnabled;
        this.permissionGranted = permissionGranted;
        this.location = location;
    }
}
