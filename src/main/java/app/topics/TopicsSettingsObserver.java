/*
 * Keeps the topics settings screen in step with its topic list. Each Resource update is submitted
 * to the settings adapter, and the screen's status view is made visible (0) only when the status
 * is 3, otherwise gone (8).
 */
package app.topics;

import java.util.List;

import app.config.Resource;
import app.topics.ui.TopicSettingsAdapter;

import feedbinding.FragmentFeedBinding;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;

public final class TopicsSettingsObserver implements androidx.lifecycle.Observer {
    public final TopicsSettingsFragment fragment;
    public final TopicSettingsAdapter topicsAdapter;

    public TopicsSettingsObserver(TopicSettingsAdapter topicSettingsAdapter, TopicsSettingsFragment topicsSettingsFragment) {
        this.topicsAdapter = topicSettingsAdapter;
        this.fragment = topicsSettingsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        int i = TopicsSettingsFragment.DEFAULT_INDEX;
        // Both captured references are checked before use, so a null adapter or fragment fails
        // before any UI is updated.
        Intrinsics.checkNotNullParameter(this.topicsAdapter, "$topicsAdapter");
        TopicsSettingsFragment topicsSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(topicsSettingsFragment, "this$0");
        this.topicsAdapter.submitList((List) resource.data);
        FragmentFeedBinding fragmentFeedBinding = topicsSettingsFragment.binding;
        // Throws if the fragment's view binding has been released, so updates must arrive only
        // while the view exists.
        Intrinsics.checkNotNull(fragmentFeedBinding);
        fragmentFeedBinding.statusView.setVisibility(resource.status == 3 ? 0 : 8);
    }
}
