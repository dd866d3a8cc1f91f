/*
 * Opens a tapped article in a single topic's feed by sending its parsed URL to the navigation of
 * the fragment's topic feed view model. The view model is taken from the fragment's viewModel
 * holder on every click rather than kept in this listener.
 */
package app.topics;

import android.net.Uri;
import android.view.View;

import app.topic.FeedArticle;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.topicsfeed.TopicFeedFragment;

import recycler.ItemClickListener;

public final class ArticleOpenListener implements ItemClickListener<FeedArticle> {
    public final TopicFeedFragment fragment;

    public ArticleOpenListener(TopicFeedFragment topicFeedFragment) {
        this.fragment = topicFeedFragment;
    }

    @Override
    public final void onItemClick(View view, Object obj) {
        FeedArticle feedArticle = (FeedArticle) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        int i = TopicFeedFragment.DEFAULT_INDEX;
        TopicFeedViewModel topicFeedViewModel = (TopicFeedViewModel) this.fragment.viewModel.getValue();
        topicFeedViewModel.getClass();
        String articleUrl = feedArticle.articleUrl;
        // A null articleUrl makes this check throw before Uri.parse is reached, so no navigation
        // happens.
        Intrinsics.checkNotNullParameter(articleUrl, "articleUrl");
        Uri parse = Uri.parse(articleUrl);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(articleUrl)");
        topicFeedViewModel.navigation.openUri(parse);
    }
}
