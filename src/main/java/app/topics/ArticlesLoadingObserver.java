/*
 * Updates the personal feed when a new loading Resource arrives. It pushes the data list into the
 * articles adapter and shows the fragment's status view only while the resource status is 3.
 */
package app.topics;

import java.util.List;

import app.config.Resource;
import app.topics.ui.TopicsAdapter;

import feedbinding.FragmentFeedBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import no.pririno.newsapp.topicsfeed.MyFeedFragment;

public final class ArticlesLoadingObserver extends Lambda implements Function1 {
    public final TopicsAdapter articlesAdapter;
    public final MyFeedFragment fragment;

    public ArticlesLoadingObserver(TopicsAdapter topicsAdapter, MyFeedFragment myFeedFragment) {
        super(1);
        this.articlesAdapter = topicsAdapter;
        this.fragment = myFeedFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        // resource.data is passed to the adapter as is, whatever the status.
        this.articlesAdapter.submitList((List) resource.data);
        FragmentFeedBinding fragmentFeedBinding = this.fragment.binding;
        // Throws if the fragment's view binding is gone, so this must only run while the
        // fragment's view exists.
        Intrinsics.checkNotNull(fragmentFeedBinding);
        // 0 is View.VISIBLE and 8 is View.GONE, so the status view takes no space for any status
        // other than 3.
        fragmentFeedBinding.statusView.setVisibility(resource.status == 3 ? 0 : 8);
        return Unit.INSTANCE;
    }
}
