/*
 * Binds a row holding a nested horizontal list that shows whatever adapter the caller passes in.
 * The layout manager and adapter are set once in the constructor, so the row keeps that adapter
 * for the holder's life.
 */
package app.topics.viewholders;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.topics.databinding.TopicsHeaderBinding;

/** The feed's first row: the followed topics as a horizontal strip. */
public final class TopicsHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TopicsHeaderBinding binding;

    public TopicsHeaderViewHolder(TopicsHeaderBinding binding, RecyclerView.Adapter<?> adapter) {
        super(binding.root);
        this.binding = binding;
        // Horizontal and not reversed, so items run left to right from the first.
        binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(binding.root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
    }
}
