/*
 * Toggles a topic's subscription when its item is tapped in the topics settings screen. It reads
 * the settings view model from the fragment and starts an update job in that view model's scope,
 * passing the topic and the opposite of its current subscribed flag.
 */
package app.topics;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.articles.Topic;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;

import recycler.ItemClickListener;

public final class TopicToggleListener implements ItemClickListener<Topic> {
    public final TopicsSettingsFragment fragment;

    public TopicToggleListener(TopicsSettingsFragment topicsSettingsFragment) {
        this.fragment = topicsSettingsFragment;
    }

    @Override
    public final void onItemClick(View view, Object obj) {
        Topic topic = (Topic) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        int i = TopicsSettingsFragment.DEFAULT_INDEX;
        TopicsSettingsViewModel topicsSettingsViewModel = (TopicsSettingsViewModel) this.fragment.viewModel.getValue();
        // For example, a topic with isSubscribed true is sent false. The topic object itself is
        // not changed here.
        boolean z = !topic.isSubscribed;
        topicsSettingsViewModel.getClass();
        // Because the job runs in the view model scope, the click returns at once and the job is
        // cancelled if the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(topicsSettingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateTopicSubscriptionJob(topicsSettingsViewModel, topic, z, null));
    }
}
