/*
 * Holds the views of one inflated article row so holders look them up once rather than on each
 * bind; the private constructor leaves inflate as the only way to build one.
 */
package app.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import no.bondebladet.emagasin.R;

/** View binding of layout item_article: an article's image, title and topic. */
public final class ArticleItemBinding {
    public final View root;
    public final ImageView imageView;
    public final TextView titleTextView;
    public final TextView topicTextView;

    private ArticleItemBinding(View root, ImageView imageView, TextView titleTextView, TextView topicTextView) {
        this.root = root;
        this.imageView = imageView;
        this.titleTextView = titleTextView;
        this.topicTextView = topicTextView;
    }

    public static ArticleItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View root = inflater.inflate(R.layout.item_article, parent, false);
        return new ArticleItemBinding(root, root.findViewById(R.id.imageView), root.findViewById(R.id.titleTextView),
                root.findViewById(R.id.topicTextView));
    }
}
