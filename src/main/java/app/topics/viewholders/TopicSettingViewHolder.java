package app.topics.viewholders;

import app.articles.Topic;
import app.base.BaseViewHolder;
import app.base.ItemActionListener;
import app.fcm.NotificationHelper;
import app.topics.databinding.TopicSettingItemBinding;

/**
 * A topic in the settings: a tap on the card follows or unfollows it, a tap on the notification
 * block of a followed topic turns its notifications on or off.
 */
public final class TopicSettingViewHolder extends BaseViewHolder<Topic> {
    public final TopicSettingItemBinding binding;
    public NotificationHelper notificationUtil;

    public TopicSettingViewHolder(TopicSettingItemBinding binding, ItemActionListener<Topic> followListener,
            ItemActionListener<Topic> notificationListener) {
        super(binding.root);
        this.binding = binding;
        binding.contentView.setOnClickListener(view -> followListener.onItemClick(view, item));
        binding.subscribedView.setOnClickListener(view -> notificationListener.onItemClick(view, item));
    }
}
