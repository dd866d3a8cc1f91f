package app.topics.databinding;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout item_topics_header, whose root is the list itself. */
public final class TopicsHeaderBinding {
    public final RecyclerView root;
    public final RecyclerView recyclerView;

    public TopicsHeaderBinding(RecyclerView root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
