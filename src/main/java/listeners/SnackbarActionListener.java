/*
 * Opens the system's notification settings page for this app when the view is clicked, starting it
 * through the fragment the listener holds.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;

/** The notifications-off snackbar's action: opens the app's notification settings. */
public final class SnackbarActionListener implements View.OnClickListener {
    public final TopicsSettingsFragment fragment;

    public SnackbarActionListener(TopicsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        // The package comes from the clicked view's context, so the page opens on this app's
        // entry.
        intent.putExtra("android.provider.extra.APP_PACKAGE", view.getContext().getPackageName());
        fragment.startActivity(intent);
    }
}
