package platform;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The application context that the analytics parts read, and the permission checks on it.
 */
public final class CoroutineUtils {
    /**
     * Null until one is set.
     */
    public static Context appContext;

    /**
     * False while no context is set.
     */
    public static boolean hasPermission(String permission) {
        Context context = appContext;
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
