package app.navigation;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;

import java.util.Map;

/**
 * Deep link and navigation operations.
 */
public interface DeepLinkNavigator {

    /**
     * Always the single Defaults instance, which declares no members.
     */
    Defaults Companion = Defaults.INSTANCE;

    final class Defaults {
        public static final Defaults INSTANCE = new Defaults();
    }

    void navigateToUri(Uri uri);

    void navigateToRoute(String route);

    void navigateUp();

    void setupToolbar(Toolbar toolbar);

    /**
     * Builds from a route string rather than a Uri, with string-to-string extras.
     */
    PendingIntent createPendingIntent(
        Context context,
        String route,
        Map<String, String> extras
    );

    void openUri(Context context, Uri uri);

    void navigateWithContext(Context context, Uri uri);

    /** Opens a link inside the app, in the web page screen of the tab. */
    default void openUri(Uri uri) {
        navigateToUri(uri);
    }

    /** Opens the feed of the topic. */
    default void openTopic(String topicId) {
        navigateToRoute(topicId);
    }

    /** Opens the topic settings. */
    default void openTopicsSettings() {
        navigateUp();
    }

    default void setUpToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }
}
