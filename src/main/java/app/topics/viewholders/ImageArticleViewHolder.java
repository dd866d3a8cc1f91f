/*
 * Article row that loads its image with Glide after the shared title and topic binding.
 */
package app.topics.viewholders;

import com.bumptech.glide.Glide;

import app.base.ItemActionListener;
import app.topic.FeedArticle;
import app.topics.databinding.ArticleItemBinding;

/** An article with its image above the title. */
public final class ImageArticleViewHolder extends ArticleViewHolder {
    public ImageArticleViewHolder(ArticleItemBinding binding, ItemActionListener<FeedArticle> listener) {
        super(binding, listener);
    }

    @Override
    public void bind(FeedArticle article) {
        super.bind(article);
        // Glide.with(view) ties the request to that view's lifecycle, and into() on a reused view
        // replaces its earlier request, so an old image does not land on a rebound row.
        Glide.with(binding.imageView).load(article.imageUrl).centerCrop().into(binding.imageView);
    }
}
