/*
 * Opens a tapped article from the personal feed. The click handler casts the item to a feed
 * article, parses its URL into a Uri and hands it to the navigation held by the fragment's view
 * model.
 */
package app.topics;

import android.net.Uri;
import android.view.View;

import app.topic.FeedArticle;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.topicsfeed.MyFeedFragment;

import recycler.ItemClickListener;

public final class ArticleClickListener implements ItemClickListener<FeedArticle> {
    public final MyFeedFragment fragment;

    public ArticleClickListener(MyFeedFragment myFeedFragment) {
        this.fragment = myFeedFragment;
    }

    @Override
    public final void onItemClick(View view, Object obj) {
        // The cast throws ClassCastException if the adapter passes an item that is not a feed
        // article.
        FeedArticle feedArticle = (FeedArticle) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        int i = MyFeedFragment.initialPosition;
        MyFeedViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        Uri parse = Uri.parse(feedArticle.articleUrl);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(article.articleUrl)");
        viewModel.navigation.openUri(parse);
    }
}
