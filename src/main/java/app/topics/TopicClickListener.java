/*
 * Opens a topic's own feed when a topic in the personal feed is tapped. It passes only the topic's
 * id to the navigation of the fragment's view model, and ignores the rest of the topic.
 */
package app.topics;

import android.view.View;

import app.topic.FeedTopic;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.topicsfeed.MyFeedFragment;

import recycler.ItemClickListener;

public final class TopicClickListener implements ItemClickListener<FeedTopic> {
    public final MyFeedFragment fragment;

    public TopicClickListener(MyFeedFragment myFeedFragment) {
        this.fragment = myFeedFragment;
    }

    @Override
    public final void onItemClick(View view, Object obj) {
        FeedTopic feedTopic = (FeedTopic) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        int i = MyFeedFragment.initialPosition;
        MyFeedViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        viewModel.navigation.openTopic(feedTopic.id);
    }
}
