/*
 * Holds the views of one inflated topic row; it is built only through inflate, which looks each
 * view up once from the item_topic layout.
 */
package app.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import no.bondebladet.emagasin.R;
import no.pririno.newsapp.core.ui.view.CircleImageView;

/** View binding of layout item_topic: a topic's round image over its name. */
public final class TopicItemBinding {
    public final View root;
    public final CircleImageView imageView;
    public final TextView nameTextView;

    private TopicItemBinding(View root, CircleImageView imageView, TextView nameTextView) {
        this.root = root;
        this.imageView = imageView;
        this.nameTextView = nameTextView;
    }

    public static TopicItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to the parent, since the RecyclerView adds the row itself; the parent only
        // supplies the layout params.
        View root = inflater.inflate(R.layout.item_topic, parent, false);
        return new TopicItemBinding(root, root.findViewById(R.id.imageView), root.findViewById(R.id.nameTextView));
    }
}
