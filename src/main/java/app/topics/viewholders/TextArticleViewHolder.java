/*
 * Article row for items without an image; it reuses the article layout and hides the image view.
 */
package app.topics.viewholders;

import android.view.View;

import app.base.ItemActionListener;
import app.topic.FeedArticle;
import app.topics.databinding.ArticleItemBinding;

/** An article without an image. */
public final class TextArticleViewHolder extends ArticleViewHolder {
    public TextArticleViewHolder(ArticleItemBinding binding, ItemActionListener<FeedArticle> listener) {
        super(binding, listener);
        // GONE rather than INVISIBLE, so the image takes no space and the text moves up.
        binding.imageView.setVisibility(View.GONE);
    }
}
