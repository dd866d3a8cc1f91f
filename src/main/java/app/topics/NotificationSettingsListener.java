/*
 * Handles a tap on a topic's notification setting in the topics settings screen. On API 26 and
 * later, if the app's notifications are off, it opens the app notification settings page.
 * Otherwise, if the topic's channel exists with importance 0, it opens that channel's settings
 * page. In all other cases, including below API 26, it flips the topic's silent flag in a
 * coroutine in the settings view model's scope. The topic id is used as the notification channel
 * id.
 */
package app.topics;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.articles.Topic;
import app.fcm.NotificationHelper;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;

import recycler.ItemClickListener;

public final class NotificationSettingsListener implements ItemClickListener<Topic> {
    public final TopicsSettingsFragment fragment;

    public NotificationSettingsListener(TopicsSettingsFragment topicsSettingsFragment) {
        this.fragment = topicsSettingsFragment;
    }

    @Override
    public final void onItemClick(View view, Object obj) {
        Topic topic = (Topic) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        int i = TopicsSettingsFragment.DEFAULT_INDEX;
        TopicsSettingsFragment topicsSettingsFragment = this.fragment;
        // The app-wide check comes first, so a blocked app always leads to the app-level page
        // whatever the channel's importance.
        if (Build.VERSION.SDK_INT >= 26 && !topicsSettingsFragment.getNotificationUtil().notificationManager.areNotificationsEnabled()) {
            NotificationHelper notificationUtil = topicsSettingsFragment.getNotificationUtil();
            Activity activity = topicsSettingsFragment.getActivity();
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            Context context = notificationUtil.context;
            // The settings screen reads this package name to know which app's page to show.
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            // With no attached activity, the helper's stored context starts the intent instead.
            if (activity == null) {
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, needed outside an activity
                intent.setFlags(268468224);
                context.startActivity(intent);
            } else {
                activity.startActivity(intent);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationHelper notificationUtil2 = topicsSettingsFragment.getNotificationUtil();
                String str = topic.id;
                Intrinsics.checkNotNullParameter(str, "notificationChannelId");
                // A missing channel (null) falls through to the silent toggle below rather than
                // opening settings.
                NotificationChannel notificationChannel = notificationUtil2.notificationManager.getNotificationChannel(str);
                // a channel muted by the user can only be turned back on in the system settings
                if (notificationChannel != null && notificationChannel.getImportance() == 0) {
                    NotificationHelper notificationUtil3 = topicsSettingsFragment.getNotificationUtil();
                    Activity activity2 = topicsSettingsFragment.getActivity();
                    Intent intent2 = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                    Context context2 = notificationUtil3.context;
                    intent2.putExtra("android.provider.extra.APP_PACKAGE", context2.getPackageName());
                    // The channel page also needs the channel id, which here is the topic id.
                    intent2.putExtra("android.provider.extra.CHANNEL_ID", str);
                    if (activity2 == null) {
                        intent2.setFlags(268468224);
                        context2.startActivity(intent2);
                        return;
                    }
                    activity2.startActivity(intent2);
                    return;
                }
            }
            TopicsSettingsViewModel topicsSettingsViewModel = (TopicsSettingsViewModel) topicsSettingsFragment.viewModel.getValue();
            // The new value is the inverse of the current one, so a silent topic is sent false and
            // a non-silent one true. The click returns at once, and the update runs later in the
            // view model's scope.
            boolean z = !topic.isSilent;
            topicsSettingsViewModel.getClass();
            BuildersKt.launch(ViewModelKt.getViewModelScope(topicsSettingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateSilentTopicCoroutine(topicsSettingsViewModel, topic, z, null));
        }
    }
}
