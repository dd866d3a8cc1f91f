package app.fcm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import app.navigation.DeepLinkNavigator

/** Stands in for the navigation controller (not built yet): a tap opens the route as a VIEW intent. */
class TestNavigator : DeepLinkNavigator {
    override fun createPendingIntent(context: Context, route: String, extras: Map<String, String>?): PendingIntent =
        PendingIntent.getActivity(context, 0, Intent(Intent.ACTION_VIEW, Uri.parse(route)), PendingIntent.FLAG_IMMUTABLE)

    override fun navigateToUri(uri: Uri) = throw UnsupportedOperationException()
    override fun navigateToRoute(route: String) = throw UnsupportedOperationException()
    override fun navigateUp() = throw UnsupportedOperationException()
    override fun setupToolbar(toolbar: Toolbar) = throw UnsupportedOperationException()
    override fun openUri(context: Context, uri: Uri) = throw UnsupportedOperationException()
    override fun navigateWithContext(context: Context, uri: Uri) = throw UnsupportedOperationException()
}
