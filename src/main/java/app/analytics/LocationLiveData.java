/*
 * Publishes location snapshots to observers as LocationEvent values holding the enabled flag, the
 * permission flag and the last known fix. The constructor subscribes to app-state events and, on
 * each foreground event, refreshes the fix and broadcasts to all observers. fetchLastLocation sets
 * permissionGranted as a side effect, so events built after it carry the permission result it just
 * found. observe delivers the current snapshot only to the handler being added.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

import platform.CoroutineUtils;

public final class LocationLiveData extends EventQueueBase<LocationEvent> {
    /**
     * Holds the last non-null fix; a fetch that returns null leaves it alone, so an event can
     * carry an older location or null.
     */
    public Location lastLocation;
    public boolean locationEnabled = true;
    public boolean permissionGranted = false;
    /**
     * fetchLastLocation returns null while this is false, so an observe call made before the first
     * foreground event reports the stored state unchanged.
     */
    public boolean foregrounded = false;

    public LocationLiveData(AppStateSource wrapper) {
        wrapper.observe(new EventHandler<AppStateEvent>() {
            @Override
            public final void handle(AppStateEvent obj) {
                // Set before the fetch because fetchLastLocation reads it; background events only
                // clear it and notify nobody.
                foregrounded = obj.state == AppState.FOREGROUND;

                if (foregrounded) {
                    Location location = fetchLastLocation();
                    if (location != null) {
                        lastLocation = location;
                    }
                    notifyObservers(new LocationEvent(locationEnabled, permissionGranted, lastLocation));
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    public final Location fetchLastLocation() {
        Location location = null;
        // When either flag is false, no lookup is made and permissionGranted keeps its previous
        // value.
        if (locationEnabled && foregrounded) {
            String provider;
            // Fine permission is checked first and maps to the "passive" provider; only coarse
            // permission maps to "network".
            if (CoroutineUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                provider = "passive";
            } else if (CoroutineUtils.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
                provider = "network";
            } else {
                permissionGranted = false;
                return null;
            }
            permissionGranted = true;
            LocationManager locationManager = (LocationManager) CoroutineUtils.appContext.getSystemService("location");

            if (locationManager != null)
                location = locationManager.getLastKnownLocation(provider);
        }
        return location;
    }

    @Override
    public final void observe(final EventHandler<LocationEvent> handler) {
        super.observe(handler);
        // Runs through runTask and hands the snapshot to this handler alone, not to other
        // observers.
        runTask(new BaseTask() {
            @Override
            public final void execute() {
                Location location = fetchLastLocation();
                if (location != null) {
                    lastLocation = location;
                }
                LocationEvent event = new LocationEvent(locationEnabled, permissionGranted, lastLocation);
                handler.handle(event);
            }
        });
    }
}
