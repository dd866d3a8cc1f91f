/*
 * Bundles the views of one topic settings card, all found by the caller and passed to the
 * constructor, so holders can bind data without further lookups.
 */
package app.topics.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout item_topic_setting: one topic with its follow and notification state. */
public final class TopicSettingItemBinding {
    public final CardView root;
    public final ConstraintLayout contentView;
    public final TextView descriptionTextView;
    public final TextView followTextView;
    public final ImageView iconImageView;
    public final TextView statusTextView;
    public final ConstraintLayout subscribedView;
    public final TextView titleTextView;

    /**
     * Four parameters are TextViews and two are ConstraintLayouts, so the compiler cannot catch
     * arguments given in the wrong order; after root they follow the fields' alphabetical order.
     */
    public TopicSettingItemBinding(CardView root, ConstraintLayout contentView, TextView descriptionTextView,
            TextView followTextView, ImageView iconImageView, TextView statusTextView, ConstraintLayout subscribedView,
            TextView titleTextView) {
        this.root = root;
        this.contentView = contentView;
        this.descriptionTextView = descriptionTextView;
        this.followTextView = followTextView;
        this.iconImageView = iconImageView;
        this.statusTextView = statusTextView;
        this.subscribedView = subscribedView;
        this.titleTextView = titleTextView;
    }
}
