/*
 * Reads the device's memory figures from the system activity manager.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtils {
    /**
     * The device's memory figures as the activity manager gives them.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an activity manager, the MemoryInfo comes back with its default, unfilled values
        // rather than null.
        if (activityManager != null) {
            activityManager.getMemoryInfo(info);
        }
        return info;
    }
}
