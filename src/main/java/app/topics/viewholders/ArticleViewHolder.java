/*
 * Base for article rows: bind stores the article and fills in the title and topic, and subclasses
 * decide how the image is shown.
 */
package app.topics.viewholders;

import app.base.BaseViewHolder;
import app.base.ItemActionListener;
import app.topic.FeedArticle;
import app.topics.databinding.ArticleItemBinding;

/** An article row; a tap opens the article. */
public abstract class ArticleViewHolder extends BaseViewHolder<FeedArticle> {
    public final ArticleItemBinding binding;

    public ArticleViewHolder(ArticleItemBinding binding, ItemActionListener<FeedArticle> listener) {
        super(binding.root);
        this.binding = binding;
        // The lambda reads item at tap time, not now, so after the holder is recycled it reports
        // the article bound most recently.
        binding.root.setOnClickListener(view -> listener.onItemClick(view, item));
    }

    public void bind(FeedArticle article) {
        this.item = article;
        binding.titleTextView.setText(article.title);
        binding.topicTextView.setText(article.topicName);
    }
}
