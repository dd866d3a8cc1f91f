/*
 * Gives services the app's language string and its notification icon id, read from the context's
 * resources on each call.
 */
package app.resources;

import android.content.Context;

import no.bondebladet.emagasin.R;

/**
 * The app's resources that services read: its language and its icons.
 */
public final class AppResources {
    public final Context context;

    public AppResources(Context context) {
        this.context = context;
    }

    public String getLanguage() {
        return context.getString(R.string.language);
    }

    public Icons icons() {
        // A new Icons holder is made on each call; it carries only the resource id, not a loaded
        // drawable.
        return new Icons(R.drawable.ic_notification);
    }

    public static final class Icons {
        public final int notificationIcon;

        public Icons(int notificationIcon) {
            this.notificationIcon = notificationIcon;
        }
    }
}
