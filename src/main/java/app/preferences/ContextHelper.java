package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings (such as whether the topics intro card still shows).
 */
public final class ContextHelper {
    public static final String PREFERENCES_NAME = "app_settings";

    public final SharedPreferences sharedPreferences;

    public ContextHelper(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
