package app.topics.viewholders;

import app.base.BaseViewHolder;
import app.base.ItemActionListener;
import app.topic.FeedTopic;
import app.topics.databinding.TopicItemBinding;

/** A followed topic in the topic strip; a tap opens its feed. */
public final class TopicViewHolder extends BaseViewHolder<FeedTopic> {
    public final TopicItemBinding binding;

    public TopicViewHolder(TopicItemBinding binding, ItemActionListener<FeedTopic> listener) {
        super(binding.root);
        this.binding = binding;
        binding.root.setOnClickListener(view -> listener.onItemClick(view, item));
    }
}
