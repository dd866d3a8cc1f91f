/*
 * Scroll callback for a topic feed list that sends one analytics event through the fragment's
 * logger the first time a downward scroll reaches the end of the list.
 */
package app.topics;

import androidx.recyclerview.widget.RecyclerView;

import no.pririno.newsapp.api.logging.LogExtras;
import no.pririno.newsapp.topicsfeed.TopicFeedFragment;

/** Logs once per view when the reader has scrolled to the end of a topic's articles. */
public final class TopicFeedScrollListener extends RecyclerView.OnScrollListener {
    public final TopicFeedFragment fragment;
    /**
     * Never reset in this class, so each listener instance logs at most once.
     */
    public boolean reachedBottom;

    public TopicFeedScrollListener(TopicFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false means
        // nothing is left below; a layout pass at the bottom with dy 0 does not count.
        if (dy > 0 && !reachedBottom && !recyclerView.canScrollVertically(1)) {
            reachedBottom = true;
            fragment.logger.logWithExtras(LogExtras.Companion.createSystemExtras(LogExtras.Screen.Topic, null, null,
                    LogExtras.Action.ReachedBottomOfView, LogExtras.Actor.User, null, null, null));
        }
    }
}
