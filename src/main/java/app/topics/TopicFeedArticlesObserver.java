/*
 * Observes the article list of a single topic's feed. Each update submits the Resource's data list
 * to the articles adapter and shows the fragment's status view only when the status is 3, hiding
 * it otherwise.
 */
package app.topics;

import java.util.List;

import app.config.Resource;
import app.topics.ui.TopicsAdapter;

import feedbinding.FragmentFeedBinding;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.topicsfeed.TopicFeedFragment;

public final class TopicFeedArticlesObserver implements androidx.lifecycle.Observer {
    public final TopicsAdapter articlesAdapter;
    public final TopicFeedFragment fragment;

    public TopicFeedArticlesObserver(TopicsAdapter topicsAdapter, TopicFeedFragment topicFeedFragment) {
        this.articlesAdapter = topicsAdapter;
        this.fragment = topicFeedFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        int i = TopicFeedFragment.DEFAULT_INDEX;
        // The captured adapter and fragment are both checked, so a null reference fails here
        // before the list is touched.
        Intrinsics.checkNotNullParameter(this.articlesAdapter, "$articlesAdapter");
        TopicFeedFragment topicFeedFragment = this.fragment;
        Intrinsics.checkNotNullParameter(topicFeedFragment, "this$0");
        this.articlesAdapter.submitList((List) resource.data);
        FragmentFeedBinding fragmentFeedBinding = topicFeedFragment.binding;
        // Throws if the fragment's view binding is gone, so the observer must only fire while the
        // view is alive.
        Intrinsics.checkNotNull(fragmentFeedBinding);
        // 0 is View.VISIBLE and 8 is View.GONE, so any status other than 3 removes the status view
        // from the layout.
        fragmentFeedBinding.statusView.setVisibility(resource.status == 3 ? 0 : 8);
    }
}
