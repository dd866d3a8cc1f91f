/*
 * Refreshes a LocationLiveData with the last known location and notifies its observers with a
 * LocationEvent carrying the enabled and permission flags.
 */
package app.analytics;

import android.location.Location;

public final class LocationTask extends BaseTask {
  public final LocationLiveData liveData;

  public LocationTask(LocationLiveData liveData) {
    this.liveData = liveData;
  }

  @Override
  public final void execute() {
    LocationLiveData liveData = this.liveData;
    Location location = liveData.fetchLastLocation();
    // A null fetch keeps the previously stored location, so observers get the last known value,
    // which may be null.
    if (location != null) {
      liveData.lastLocation = location;
    }
    liveData.notifyObservers(new LocationEvent(liveData.locationEnabled, liveData.permissionGranted,
        liveData.lastLocation));
  }
}
