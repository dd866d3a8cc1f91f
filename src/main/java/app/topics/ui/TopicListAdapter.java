/*
 * Adapts a list of FeedTopic items for a RecyclerView. Positions below headerOffset become action
 * rows wired to the retry listener, and later positions become topic rows wired to the topic
 * listener. The diff callback treats two topics as the same item when their ids match, and as
 * unchanged when they are equal. Binding fills only topic rows: it sets the name text and the
 * image's content description, then loads the image through Glide.
 */
package app.topics.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.base.BaseListAdapter;
import app.base.BaseViewHolder;
import app.base.ItemActionListener;
import app.topic.FeedTopic;
import app.topics.RetryClickListener;
import app.topics.TopicClickListener;
import app.topics.databinding.TopicItemBinding;
import app.topics.viewholders.ActionViewHolder;
import app.topics.viewholders.TopicViewHolder;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.core.ui.view.CircleImageView;

import kotlin.Unit;

public final class TopicListAdapter extends BaseListAdapter<FeedTopic, RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();
    /**
     * Because items match by id, a topic whose fields change is updated in place instead of being
     * removed and inserted again. Contents are compared with equals.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public final boolean areContentsTheSame(Object o, Object o1) {
            return Intrinsics.areEqual(o, o1);
        }

        @Override
        public final boolean areItemsTheSame(Object o, Object o1) {
            FeedTopic oldItem = (FeedTopic) o;
            FeedTopic newItem = (FeedTopic) o1;
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }
    };
    public final ItemActionListener<Unit> clickListener;
    public final ItemActionListener<FeedTopic> followListener;

    public TopicListAdapter(RetryClickListener retryClickListener, TopicClickListener topicClickListener) {
        super(DIFF_CALLBACK, 1);
        this.clickListener = retryClickListener;
        this.followListener = topicClickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only topic rows are bound here, and action rows get nothing per position.
        if (!(holder instanceof ActionViewHolder) && (holder instanceof TopicViewHolder)) {
            TopicViewHolder viewHolder = (TopicViewHolder) holder;
            FeedTopic item = (FeedTopic) getItem(position);
            Intrinsics.checkNotNullParameter(item, "item");
            viewHolder.item = item;
            TopicItemBinding v = viewHolder.binding;
            v.nameTextView.setText(item.name);
            CircleImageView imageView = v.imageView;
            imageView.setContentDescription(item.name);
            RequestManager requestManager = Glide.with(imageView);
            requestManager.getClass();
            // The image is center-cropped and shown without Glide's transition animation, so a
            // recycled row swaps its picture at once.
            RequestBuilder<Drawable> request = requestManager.asDrawable().load(item.imageUrl).centerCrop();
            request.getClass();
            request.dontAnimate().into(imageView);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // With headerOffset 1, position 0 is type 1 (an action row) and position 1 onward is type
        // 2 (a topic row).
        boolean isAfterList = position >= this.headerOffset;
        return isAfterList ? 2 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Any type other than 1 or 2 throws, so getItemViewType and this method must agree on
        // these numbers. Both types inflate the same TopicItemBinding.
        if(viewType == 1) {
            TopicItemBinding binding = TopicItemBinding.inflate(from, parent);
            holder = new ActionViewHolder(binding, this.clickListener);
        }else {
            if(viewType != 2) throw new IllegalArgumentException("Unknown view type");
            TopicItemBinding binding = TopicItemBinding.inflate(from, parent);
            holder = new TopicViewHolder(binding, this.followListener);
        }
        return holder;
    }

    public static final class Companion {}
}
