/*
 * Reacts to LiveData updates for one of two fragments, chosen by the kind given at construction.
 * Kind 0 treats the target as a topic feed fragment and the value as a Resource holding a feed
 * topic, and sets the toolbar title from it. Any other kind treats the target as a web page
 * fragment and the value as a Topic, and shows a Snackbar about that topic's subscription. The
 * kind and the target's real type must match, or the cast throws ClassCastException. Both branches
 * need the fragment's view binding to be present.
 */
package app.topics;

import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;

import app.articles.Topic;
import app.config.Resource;
import app.injection2.InjectingFragment;
import app.topic.FeedTopic;

import feedbinding.FragmentFeedBinding;

import app.databinding.FragmentWebPageBinding;

import kotlin.jvm.internal.Intrinsics;


import no.pririno.newsapp.topicsfeed.TopicFeedFragment;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.bondebladet.emagasin.R;

public final class FeedStateObserver implements androidx.lifecycle.Observer {
    /**
     * Selects the branch in onChanged: 0 for the toolbar title, any other value for the
     * subscription snackbar.
     */
    public final int kind;
    public final InjectingFragment target;

    public FeedStateObserver(InjectingFragment injectingFragment, int i) {
        this.kind = i;
        this.target = injectingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        InjectingFragment injectingFragment = this.target;
        switch (i) {
            case 0: {
                TopicFeedFragment topicFeedFragment = (TopicFeedFragment) injectingFragment;
                Resource resource = (Resource) obj;
                int i2 = TopicFeedFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(topicFeedFragment, "this$0");
                FragmentFeedBinding fragmentFeedBinding = topicFeedFragment.binding;
                Intrinsics.checkNotNull(fragmentFeedBinding);
                FeedTopic feedTopic = (FeedTopic) resource.data;
                // A Resource without data sets a null title, which clears the old title instead of
                // keeping it.
                fragmentFeedBinding.toolbar.setTitle(feedTopic != null ? feedTopic.name : null);
                return;
            }
            default: {
                WebPageFragment webPageFragment = (WebPageFragment) injectingFragment;
                Topic topic = (Topic) obj;
                int i3 = WebPageFragment.FIRST_INDEX;
                Intrinsics.checkNotNullParameter(webPageFragment, "this$0");
                boolean isSubscribed = topic.isSubscribed;
                String name = topic.name;
                // A subscribed topic gets a plain confirmation. An unsubscribed one gets an error
                // message plus an action button wired to a TopicClickListener for this fragment
                // and topic.
                if (isSubscribed) {
                    FragmentWebPageBinding fragmentWebPageBinding = webPageFragment.binding;
                    Intrinsics.checkNotNull(fragmentWebPageBinding);
                    String string = webPageFragment.getString(R.string.snakbar_topic_subscribed_message);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.snakb\u2026topic_subscribed_message)");
                    // The string resource is used as a format pattern with the topic name as its
                    // only argument. For example, a pattern "%s added" with the name "Sport" gives
                    // "Sport added".
                    String format = String.format(string, Arrays.copyOf(new Object[]{name}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    Snackbar.make(fragmentWebPageBinding.container, format, 0).show();
                } else {
                    FragmentWebPageBinding fragmentWebPageBinding2 = webPageFragment.binding;
                    Intrinsics.checkNotNull(fragmentWebPageBinding2);
                    String string2 = webPageFragment.getString(R.string.snakbar_topic_subscribed_error);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.snakbar_topic_subscribed_error)");
                    String format2 = String.format(string2, Arrays.copyOf(new Object[]{name}, 1));
                    Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
                    Snackbar make = Snackbar.make(fragmentWebPageBinding2.container, format2, 0);
                    make.setAction(R.string.snakbar_subscribe_to_topic_action, new app.webpage.TopicClickListener(webPageFragment, topic));
                    make.show();
                }
                return;
            }
        }
    }
}
