/*
 * Sets up the fixed first row of the topic strip once, in the constructor, since its text and icon
 * never depend on bound data.
 */
package app.topics.viewholders;

import app.base.BaseViewHolder;
import app.base.ItemActionListener;
import app.topics.databinding.TopicItemBinding;
import kotlin.Unit;
import no.bondebladet.emagasin.R;

/** The topic strip's leading row: a tap opens the topic settings. */
public final class ActionViewHolder extends BaseViewHolder<Unit> {
    public final TopicItemBinding binding;

    public ActionViewHolder(TopicItemBinding binding, ItemActionListener<Unit> listener) {
        super(binding.root);
        this.binding = binding;
        binding.nameTextView.setText(R.string.topics_edit);
        binding.imageView.setImageResource(R.drawable.ic_topics_edit);
        // The row has no data, so the listener gets Unit as its item and learns only that the row
        // was tapped.
        binding.root.setOnClickListener(view -> listener.onItemClick(view, Unit.INSTANCE));
    }
}
