/*
 * Forwards Android activity lifecycle callbacks to the listeners held by an ActivityTracker.
 * Started, resumed, paused and stopped events each loop over the tracker's shared listener list in
 * registration order, while created, destroyed and save-state callbacks do nothing.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
  /**
   * Supplies the listener list read on every forwarded callback; the observer keeps no listeners
   * of its own.
   */
  public final ActivityTracker tracker;

  public ActivityLifecycleObserver(ActivityTracker tracker) {
    this.tracker = tracker;
  }

  /**
   * Creation is not forwarded to listeners.
   */
  @Override
  public final void onActivityCreated(Activity activity, Bundle bundle) {
  }

  @Override
  public final void onActivityStarted(final Activity activity) {
    activity.toString();
    // The cast requires the tracker's listeners field to hold an ArrayList, and a listener that
    // adds or removes listeners during the loop triggers a ConcurrentModificationException.
    ArrayList<ActivityTracker.ActivityListener> listeners =
        (ArrayList<ActivityTracker.ActivityListener>) tracker.listeners;

    for (ActivityTracker.ActivityListener listener : listeners) {
      listener.onStarted(activity);
    }
  }

  @Override
  public final void onActivityResumed(final Activity activity) {
    activity.toString();
    ArrayList<ActivityTracker.ActivityListener> listeners =
        (ArrayList<ActivityTracker.ActivityListener>) tracker.listeners;

    for (ActivityTracker.ActivityListener listener : listeners) {
      listener.onResumed(activity);
    }
  }

  @Override
  public final void onActivityPaused(final Activity activity) {
    activity.toString();
    ArrayList<ActivityTracker.ActivityListener> listeners =
        (ArrayList<ActivityTracker.ActivityListener>) tracker.listeners;

    for (ActivityTracker.ActivityListener listener : listeners) {
      // Unlike the other forwarded events, pause passes no activity to the listeners.
      listener.onPaused();
    }
  }

  @Override
  public final void onActivityStopped(final Activity activity) {
    activity.toString();
    ArrayList<ActivityTracker.ActivityListener> listeners =
        (ArrayList<ActivityTracker.ActivityListener>) tracker.listeners;

    for (ActivityTracker.ActivityListener listener : listeners) {
      listener.onStopped(activity);
    }
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }
}
