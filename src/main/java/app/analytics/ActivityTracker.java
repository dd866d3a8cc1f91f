package app.analytics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners that ActivityLifecycleObserver forwards activity starts, resumes, pauses and stops to.
 */
public final class ActivityTracker {
    public final List<ActivityListener> listeners = new ArrayList<>();

    public interface ActivityListener {
        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused();

        void onStopped(Activity activity);
    }
}
