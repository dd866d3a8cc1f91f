/*
 * On a click, starts a coroutine in the fragment's TopicViewModel scope that subscribes to the
 * topic given at construction, passing the topic's id and name.
 */
package app.webpage;

import android.view.View;

import app.articles.Topic;
import app.utils.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * Click listener that launches a subscription to its topic in the view model scope.
 */
public final class TopicClickListener implements View.OnClickListener {
    public final WebPageFragment fragment;
    public final Topic topic;

    public TopicClickListener(WebPageFragment fragment, Topic topic) {
        super();
        this.fragment = fragment;
        this.topic = topic;
    }

    @Override
    public final void onClick(View view) {
        int i = WebPageFragment.FIRST_INDEX;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        TopicViewModel viewModel = this.fragment.getViewModel();
        Topic topic = this.topic;
        String string = topic.id;
        viewModel.getClass();
        // A null id or name throws on the UI thread before anything is launched.
        Intrinsics.checkNotNullParameter(string, "topicId");
        String topicName = topic.name;
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        // onClick returns at once; the subscription itself runs inside the launched coroutine.
        CoroutineUtils.launch(CoroutineUtils.viewModelScope(viewModel), null, 0, new app.webpage.SubscribeToTopicContinuation(viewModel, string, topicName, null), 3);
    }
}
