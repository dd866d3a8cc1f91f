package app.webpage;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import app.articles.Topic;
import app.databinding.FragmentWebPageBinding;

import kotlin.jvm.internal.Intrinsics;

import no.bondebladet.emagasin.R;
import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * The web page's part of app.topics.FeedStateObserver (its kind 1), which cannot build before the
 * topic feed screen does: after a subscribe, a confirmation, or an error with an action that tries
 * again.
 */
public final class SubscribeResultObserver implements Observer<Topic> {
    public final WebPageFragment fragment;

    public SubscribeResultObserver(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Topic topic) {
        FragmentWebPageBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        if (topic.isSubscribed) {
            String text = fragment.getString(R.string.snakbar_topic_subscribed_message, topic.name);
            Snackbar.make(binding.container, text, Snackbar.LENGTH_LONG).show();
        } else {
            String text = fragment.getString(R.string.snakbar_topic_subscribed_error, topic.name);
            Snackbar snackbar = Snackbar.make(binding.container, text, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.snakbar_subscribe_to_topic_action, new TopicClickListener(fragment, topic));
            snackbar.show();
        }
    }
}
