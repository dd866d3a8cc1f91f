/*
 * Lists FeedArticle items below up to three leading rows: a header that hosts a nested adapter, an
 * intro card, and an empty-state row. headerOffset holds the number of leading rows, and
 * headerCount computes it. submitList recounts it when the list moves between empty and non-empty.
 * FollowedTopicsObserver recounts it whenever the preference LiveData emits. Binding hands
 * articles to their holders and logs analytics events when the intro card or the empty state is
 * shown.
 */
package app.topics.ui;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.logging.AnalyticsLogger;
import app.base.BaseListAdapter;
import app.base.ItemActionListener;
import app.preferences.ContextHelper;
import app.preferences.PreferenceLiveData;
import app.topic.FeedArticle;
import app.topics.databinding.ArticleItemBinding;
import app.topics.databinding.TopicsHeaderBinding;
import app.topics.viewholders.ArticleViewHolder;
import app.topics.viewholders.ImageArticleViewHolder;
import app.topics.viewholders.IntroCardViewHolder;
import app.topics.viewholders.TextArticleViewHolder;
import app.topics.viewholders.TopicsHeaderViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import no.bondebladet.emagasin.R;

public final class TopicsAdapter extends BaseListAdapter<FeedArticle, RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public final boolean areContentsTheSame(Object o, Object o1) {
            return Intrinsics.areEqual(o, o1);
        }

        @Override
        public final boolean areItemsTheSame(Object o, Object o1) {
            FeedArticle oldItem = (FeedArticle) o;
            FeedArticle newItem = (FeedArticle) o1;
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }
    };
    public final ContextHelper preferences;
    public final AnalyticsLogger tracker;
    public final RecyclerView.Adapter<?> headerAdapter;
    public final ItemActionListener<FeedArticle> itemActions;

    public TopicsAdapter(LifecycleOwner lifecycleOwner, ContextHelper preferences, AnalyticsLogger tracker,
            RecyclerView.Adapter<?> headerAdapter, ItemActionListener<FeedArticle> itemActions) {
        super(DIFF_CALLBACK, headerAdapter == null ? 0 : 2);
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.preferences = preferences;
        this.tracker = tracker;
        this.headerAdapter = headerAdapter;
        this.itemActions = itemActions;
        SharedPreferences sharedPreferences = preferences.sharedPreferences;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        // The observer is bound to lifecycleOwner, so it gets values only while that owner is
        // active. Each value recounts the leading rows and redraws the list.
        LiveData data = new PreferenceLiveData(sharedPreferences);
        FollowedTopicsObserver observer = new FollowedTopicsObserver(this);
        data.observe(lifecycleOwner, observer::invoke);
    }

    @Override
    public final int getItemViewType(int position) {
        int offset = this.headerOffset;
        int n = 1;
        // Among the leading rows, position 0 is the header (type 1). Any other leading position is
        // the intro card (type 3) while should_show_topic_intro_card is true, or the empty state
        // (type 2) otherwise. The preference defaults to true when the key is absent.
        if ((position >= offset ? 1 : 0) == 0) {
            int n2;
            if (position != 0) n2 = this.preferences.sharedPreferences.getBoolean("should_show_topic_intro_card", true) ? 3 : 2;
            else n2 = 1;
            return n2;
        } else {
            // An article with a non-empty imageUrl gets type 4 (image row), and a null or empty
            // url gives type 5 (text row). Example: for imageUrl "", m becomes 1, n stays 1, and
            // the type is 5.
            FeedArticle article = (FeedArticle) getItem(position);
            String imageUrl = article.imageUrl;
            if (imageUrl != null) {
                int m = imageUrl.length() == 0 ? 1 : 0;
                if (m == 0) {
                    n = 0;
                }
            }
            int type = n != 0 ? 5 : 4;
            return type;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Article holders are bound again per position. The other leading rows only log an
        // analytics event when they are bound.
        if (holder instanceof ArticleViewHolder) {
            FeedArticle article = (FeedArticle) getItem(position);
            ((ArticleViewHolder) holder).bind(article);
        } else {
            String eventName;
            if (holder instanceof IntroCardViewHolder) {
                // For the intro card: when getItemCount exceeds headerOffset, onboarding is
                // logged. Otherwise, the event records that the empty state was suppressed because
                // the intro card is showing.
                eventName = getItemCount() > this.headerOffset ? "SYSTEM_SHOWING-ONBOARDING" : "SYSTEM_EMPTY-STATE-SUPPRESSED-SINCE-INTROCARD-IS-VISIBLE";
            } else {
                // Any other non-article holder logs only at position 1, where the empty state
                // follows the header. The header at position 0 logs nothing.
                if (position != 1) return;
                eventName = "SYSTEM_SHOWING-EMPTY-STATE";
            }
            this.tracker.logEvent(eventName, null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // Types 1 to 5 map to header, empty state, intro card, image article and text article, and
        // any other type throws.
        if(viewType != 1) {
            if(viewType != 2) {
                if(viewType != 3) {
                    ItemActionListener<FeedArticle> actions = this.itemActions;
                    if(viewType != 4) {
                        if(viewType != 5) throw new IllegalArgumentException("Unknown view type");
                        ArticleItemBinding binding = ArticleItemBinding.inflate(from, parent);
                        holder = new TextArticleViewHolder(binding, actions);
                    }else {
                        ArticleItemBinding binding = ArticleItemBinding.inflate(from, parent);
                        holder = new ImageArticleViewHolder(binding, actions);
                    }
                }else {
                    View v = from.inflate(R.layout.item_topic_intro_card, parent, false);
                    Intrinsics.checkNotNullExpressionValue(v, "layoutInflater.inflate(\n…lse\n                    )");
                    ContextHelper ctx = this.preferences;
                    holder = new IntroCardViewHolder(v, ctx);
                }
            }else {
                View view = from.inflate(R.layout.item_topic_empty_state, parent, false);
                holder = new EmptyStateViewHolder(view);
            }
        }else {
            View v = from.inflate(R.layout.item_topics_header, parent, false);
            if(v == null) throw new NullPointerException("rootView");
            RecyclerView rv = (RecyclerView) v;
            TopicsHeaderBinding header = new TopicsHeaderBinding(rv, rv);
            RecyclerView.Adapter<?> adapter = this.headerAdapter;
            // headerCount gives no leading rows when there is no header adapter. If type 1 is
            // still requested in that case, checkNotNull throws.
            Intrinsics.checkNotNull(adapter);
            holder = new TopicsHeaderViewHolder(header, adapter);
        }
        return holder;
    }

    @Override
    public final void submitList(List<FeedArticle> list) {
        Collection<FeedArticle> articles = listHelper.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(articles, "listHelper.currentList");
        boolean oldListHasItems = !articles.isEmpty();
        boolean newListHasItems = list != null && !list.isEmpty();
        // The header rows depend on whether the list is empty, so recount them when that changes.
        if (oldListHasItems != newListHasItems) this.headerOffset = headerCount(list == null || list.isEmpty());
        // This is logged only on the move from no articles to some, before the new list is handed
        // to the base class.
        if (listHelper.getCurrentList().isEmpty() && (list != null && !list.isEmpty())) {
            this.tracker.logEvent("SYSTEM_HIDING-EMPTY-STATE", null);
        }
        super.submitList(list);
    }

    /** Number of rows (header, intro card, empty state) shown before the articles. */
    public final int headerCount(boolean empty) {
        // Without a header adapter the count is 0. With one, it is 1 for the header, plus 1 for
        // the intro card when the preference is true, plus 1 for the empty state when the
        // preference is false and the list is empty, so never more than 2.
        RecyclerView.Adapter<?> adapter = this.headerAdapter;
        ContextHelper ctx = this.preferences;
        return (adapter != null ? 1 : 0)
                + (adapter != null && ctx.sharedPreferences.getBoolean("should_show_topic_intro_card", true) ? 1 : 0)
                + (adapter != null && !ctx.sharedPreferences.getBoolean("should_show_topic_intro_card", true) && empty ? 1 : 0);
    }

    public static final class Companion {}
}
