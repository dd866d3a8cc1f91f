package app.topics.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p_2;

import app.base.BaseListAdapter;
import app.base.BaseViewHolder;
import app.base.ItemActionListener;
import app.topic.FeedTopic;
import app.topics.RetryClickListener;
import app.topics.TopicClickListener;
import app.topics.databinding.TopicItemBinding;
import app.topics.viewholders.ActionViewHolder;
import app.topics.viewholders.TopicViewHolder;

import c4.g_2;

import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;

import ja.j_2;

import no.pririno.newsapp.core.ui.view.CircleImageView;

import z9.n;

/**
 * Topic list whose rows before headerOffset are action rows wired to the retry listener. Topic
 * rows follow, wired to the follow listener. View types are 1 action and 2 topic.
 */
public final class TopicListAdapter extends BaseListAdapter<FeedTopic, RecyclerView.a0_2> {
    public static final Companion Companion = new Companion();
    public static final p_2.d_2 DIFF_CALLBACK = new p_2.d_2() {
        @Override
        public final boolean a(Object o, Object o1) {
            return j_2.a((FeedTopic) o, (FeedTopic) o1);
        }

        @Override
        public final boolean b(Object o, Object o1) {
            FeedTopic oldItem = (FeedTopic) o;
            FeedTopic newItem = (FeedTopic) o1;
            return j_2.a(oldItem.id, newItem.id);
        }
    };
    public final ItemActionListener<n> clickListener;
    public final ItemActionListener<FeedTopic> followListener;

    public TopicListAdapter(RetryClickListener retryClickListener, TopicClickListener topicClickListener) {
        // One leading row, which c() reports as the action type.
        super(DIFF_CALLBACK, 1);
        this.clickListener = retryClickListener;
        this.followListener = topicClickListener;
    }

    @Override
    public final void d(RecyclerView.a0_2 holder, int position) {
        // Action rows receive no item; only topic rows are bound.
        if (!(holder instanceof ActionViewHolder) && (holder instanceof TopicViewHolder)) {
            TopicViewHolder viewHolder = (TopicViewHolder) holder;
            FeedTopic item = (FeedTopic) getItem(position);
            j_2.f(item, "item");
            viewHolder.item = item;
            TopicItemBinding v = viewHolder.binding;
            v.nameTextView.setText(item.name);
            CircleImageView imageView = v.imageView;
            // The topic name doubles as the image's content description for screen readers.
            imageView.setContentDescription(item.name);
            // Glide loads imageUrl into the circle view, replacing whatever a recycled holder was
            // showing.
            m_2 requestManager = com.bumptech.glide.b_2.e(imageView);
            requestManager.getClass();
            h4.a_2 request = (l_2) new l_2(requestManager.r, requestManager, Drawable.class, requestManager.s).y(item.imageUrl).f();
            request.getClass();
            ((l_2) request.m(g_2.b, Boolean.TRUE)).w(imageView);
        }
    }

    @Override
    public final int c(int position) {
        boolean isAfterList = position >= this.headerOffset;
        return isAfterList ? 2 : 1;
    }

    @Override
    public final RecyclerView.a0_2 e(RecyclerView parent, int viewType) {
        BaseViewHolder holder;
        j_2.f(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Both row types inflate the same topic item layout; only the holder and listener differ.
        if(viewType == 1) {
            TopicItemBinding binding = TopicItemBinding.inflate(from, parent);
            holder = new ActionViewHolder(binding, this.clickListener);
        }else {
            // Any other type means c() and e() disagree.
            if(viewType != 2) throw new IllegalArgumentException("Unknown view type");
            TopicItemBinding binding = TopicItemBinding.inflate(from, parent);
            holder = new TopicViewHolder(binding, this.followListener);
        }
        return holder;
    }

    public static final class Companion {}
}
