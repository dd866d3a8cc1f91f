package app.topics;

import android.view.View;

import app.articles.Topic;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;

import recycler.ItemClickListener;

/**
 * Flips the tapped topic's subscription.
 */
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
        // The new state is the opposite of the topic as shown, not a fresh read.
        boolean z = !topic.isSubscribed;
        topicsSettingsViewModel.getClass();
        // Starts an UpdateTopicSubscriptionJob for the topic with the flipped state.
        k5.a_2.p0(k5.a_2.getViewModelScope(topicsSettingsViewModel), null, 0, new UpdateTopicSubscriptionJob(topicsSettingsViewModel, topic, z, null), 3);
    }
}
