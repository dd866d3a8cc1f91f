/*
 * Shows a header text row followed by Topic rows for managing follows and notifications. Positions
 * below headerOffset get view type 1, a text row whose string is set once when the row is created.
 * Later positions get type 2, a topic setting row built from its layout and given both listeners
 * and the adapter's NotificationHelper. Binding a topic row sets its title and description, then
 * styles it as followed or not followed. For a followed topic, it picks the notification icon and
 * status text from the system notification settings and the topic's silent flag.
 */
package app.topics.ui;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.articles.Topic;
import app.base.BaseListAdapter;
import app.base.BaseViewHolder;
import app.base.ItemActionListener;
import app.fcm.NotificationHelper;
import app.topics.NotificationSettingsListener;
import app.topics.TopicToggleListener;
import app.topics.databinding.TextItemBinding;
import app.topics.databinding.TopicSettingItemBinding;
import app.topics.viewholders.TextViewHolder;
import app.topics.viewholders.TopicSettingViewHolder;

import kotlin.jvm.internal.Intrinsics;

import no.bondebladet.emagasin.R;


public final class TopicSettingsAdapter extends BaseListAdapter<Topic, RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();
    /**
     * Topics count as the same item when their ids match, so a changed topic redraws its existing
     * row. Contents are compared with equals.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public final boolean areContentsTheSame(Object o, Object o1) {
            return Intrinsics.areEqual(o, o1);
        }

        @Override
        public final boolean areItemsTheSame(Object o, Object o1) {
            Topic oldItem = (Topic) o;
            Topic newItem = (Topic) o1;
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }
    };
    /**
     * Every topic row gets both listeners, passed to it follow listener first and
     * notification-settings listener second.
     */
    public final ItemActionListener<Topic> followListener;
    public final ItemActionListener<Topic> notificationListener;
    /** Handed to each topic row, which reads the app's and the topic's notification state. */
    public NotificationHelper notificationUtil;

    public TopicSettingsAdapter(TopicToggleListener toggleListener, NotificationSettingsListener settingsListener) {
        super(DIFF_CALLBACK, 1);
        this.followListener = toggleListener;
        this.notificationListener = settingsListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context;
        int stringRes3;
        // Header rows are TextViewHolders and need no binding per position, because their text is
        // set when they are created.
        if (holder instanceof TopicSettingViewHolder) {
            TopicSettingViewHolder viewHolder = (TopicSettingViewHolder) holder;
            Topic item = (Topic) getItem(position);
            Intrinsics.checkNotNullParameter(item, "item");
            viewHolder.item = item;
            TopicSettingItemBinding v = viewHolder.binding;
            v.titleTextView.setText(item.name);

            String str = item.description;
            // A null or empty description hides the view with GONE (8), so it takes no space.
            // Otherwise the view is made VISIBLE (0) and given the text.
            boolean isEmpty = str == null || str.length() == 0;
            TextView textView = v.descriptionTextView;
            if (isEmpty) {
                textView.setVisibility(8);
            } else {
                textView.setVisibility(0);
                textView.setText(str);
            }

            // Both branches set every styled property (text colours, background and both
            // indicators). Rows are recycled, so a row would otherwise keep another topic's look.
            boolean isSubscribed = item.isSubscribed;
            View followTextView = v.followTextView;
            View subscribedView = v.subscribedView;
            View contentView = v.contentView;
            TextView labelTextview = v.titleTextView;

            View itemView = viewHolder.itemView;

            if (isSubscribed) {
                int color = ContextCompat.getColor(itemView.getContext(), R.color.text_light);
                labelTextview.setTextColor(color);
                textView.setTextColor(color);
                contentView.setBackgroundColor(-12303292);
                // The subscribed indicator is shown and the follow prompt is set INVISIBLE (4),
                // which keeps its space so the layout does not shift.
                subscribedView.setVisibility(0);
                followTextView.setVisibility(4);

                // Both system checks run only on API 26 and up. Below that, the topic's isSilent
                // flag alone decides.
                int sdkInt = Build.VERSION.SDK_INT;
                String string;
                ImageView notificationImageView = v.iconImageView;

                // Notifications count as off when disabled for the app, muted on the topic's channel, or set silent.
                notificationLabel:
                {
                    if (sdkInt >= 26) {
                        NotificationHelper util = viewHolder.notificationUtil;
                        // The holder gets notificationUtil when it is created. A row created while
                        // the adapter's helper was still null holds null and throws here.
                        if (util == null) { Intrinsics.throwUninitializedPropertyAccessException("notificationUtil"); throw null; }
                        if (!util.notificationManager.areNotificationsEnabled()) {
                            notificationImageView.setImageResource(R.drawable.ic_notifications_off_48px);
                            context = itemView.getContext();
                            stringRes3 = R.string.follow_without_notifications;
                            break notificationLabel;
                        }

                        NotificationHelper channelUtil = viewHolder.notificationUtil;
                        if (channelUtil == null) { Intrinsics.throwUninitializedPropertyAccessException("notificationUtil"); throw null; }
                        // The topic id is used as the notification channel id.
                        String notificationChannelId = item.id;
                        Intrinsics.checkNotNullParameter(notificationChannelId, "notificationChannelId");
                        NotificationChannel notificationChannel = channelUtil.notificationManager.getNotificationChannel(notificationChannelId);
                        // Importance 0 is NotificationManager.IMPORTANCE_NONE, meaning the channel
                        // is blocked. A missing channel does not count as muted, so that case
                        // falls through to the silent check.
                        boolean channelMuted = notificationChannel != null && notificationChannel.getImportance() == 0;
                        if (channelMuted) {
                            notificationImageView.setImageResource(R.drawable.ic_notifications_off_48px);
                            context = itemView.getContext();
                            stringRes3 = R.string.follow_without_notifications;
                            break notificationLabel;
                        }
                    }
                    // Example: notifications are enabled, the channel importance is non-zero and
                    // isSilent is true. The result is the off icon and
                    // follow_without_notifications. The active icon appears only when every check
                    // passes.
                    if (item.isSilent) {
                        notificationImageView.setImageResource(R.drawable.ic_notifications_off_48px);
                        context = itemView.getContext();
                        stringRes3 = R.string.follow_without_notifications;
                        break notificationLabel;
                    }
                    notificationImageView.setImageResource(R.drawable.ic_notifications_active_48px);
                    context = itemView.getContext();
                    stringRes3 = R.string.follow_with_notifications;
                }
                // Each path through the labelled block sets both context and stringRes3, so the
                // status text is resolved once, here.
                string = context.getString(stringRes3);
                v.statusTextView.setText(string);
            } else {
                // Rows for topics not followed reverse the styling: dark text, a different
                // background, the subscribed indicator hidden but still laid out, and the follow
                // prompt shown.
                int unfollowColor = ContextCompat.getColor(itemView.getContext(), R.color.text_dark);
                labelTextview.setTextColor(unfollowColor);
                textView.setTextColor(unfollowColor);
                contentView.setBackgroundColor(-1);
                subscribedView.setVisibility(4);
                followTextView.setVisibility(0);
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Rows before headerOffset are type 1 headers, and all later rows are type 2 topic rows.
        boolean isAfterHeader = position >= this.headerOffset;
        return isAfterHeader ? 2 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // The binding is built by hand here. Each required view is looked up, and a missing
            // one throws a NullPointerException that names its resource.
            View v = from.inflate(R.layout.item_text, parent, false);
            int id = R.id.textView;
            TextView tv = v.findViewById(R.id.textView);
            if(tv == null) {
                String resName = v.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resName));
            }else {
                TextItemBinding binding = new TextItemBinding((FrameLayout) v, tv);
                TextViewHolder header = new TextViewHolder(binding);
                holder = header;
                // The header text never changes, so it is set once here rather than in
                // onBindViewHolder, and it is also stored as the holder's item.
                String text = parent.getContext().getString(R.string.topic_settings_header_text);
                Intrinsics.checkNotNullExpressionValue(text, "parent.context.getString…pic_settings_header_text)");
                holder.item = text;
                TextView textView = header.binding.textView;
                textView.setText(text);
            }
        }else {
            if(viewType != 2) throw new IllegalArgumentException("Unknown view type");
            View v = from.inflate(R.layout.item_topic_setting, parent, false);
            // id always holds the view currently being looked up, so if a check fails, the error
            // after the nested checks names the first view that was missing.
            int id = R.id.contentView;
            ConstraintLayout contentView = v.findViewById(R.id.contentView);
            if(contentView != null) {
                id = R.id.descriptionTextView;
                TextView descView = v.findViewById(R.id.descriptionTextView);
                if(descView != null) {
                    id = R.id.dividerView;
                    View divider = v.findViewById(R.id.dividerView);
                    if(divider != null) {
                        id = R.id.followTextView;
                        TextView followTv = v.findViewById(R.id.followTextView);
                        if(followTv != null) {
                            id = R.id.iconImageView;
                            ImageView iconView = v.findViewById(R.id.iconImageView);
                            if(iconView != null) {
                                id = R.id.labelTextView;
                                TextView labelTv = v.findViewById(R.id.labelTextView);
                                if(labelTv != null) {
                                    id = R.id.statusTextView;
                                    TextView statusTv = v.findViewById(R.id.statusTextView);
                                    if(statusTv != null) {
                                        id = R.id.subscribedView;
                                        ConstraintLayout subscribedView = v.findViewById(R.id.subscribedView);
                                        if(subscribedView != null) {
                                            id = R.id.titleTextView;
                                            TextView titleTv = v.findViewById(R.id.titleTextView);
                                            if(titleTv != null) {
                                                // The layout root must be a CardView, or this cast
                                                // throws ClassCastException.
                                                TopicSettingItemBinding binding = new TopicSettingItemBinding((CardView) v, contentView, descView, followTv, iconView, statusTv, subscribedView, titleTv);
                                                ItemActionListener<Topic> followListener = this.followListener;
                                                ItemActionListener<Topic> notificationListener = this.notificationListener;
                                                holder = new TopicSettingViewHolder(binding, followListener, notificationListener);
                                                ((TopicSettingViewHolder) holder).notificationUtil = this.notificationUtil;
                                                return holder;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only when a view was missing, and id then holds that view's resource
            // id.
            String resName = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        return holder;
    }

    public static final class Companion {}
}
