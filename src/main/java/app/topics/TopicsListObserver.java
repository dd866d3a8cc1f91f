/*
 * Feeds each Resource update into the topic list adapter by submitting its data list.
 */
package app.topics;

import java.util.List;

import app.topics.ui.TopicListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.base.BaseListAdapter;

import app.config.Resource;

public final class TopicsListObserver extends Lambda implements Function1 {
    public final TopicListAdapter adapter;

    public TopicsListObserver(TopicListAdapter topicListAdapter) {
        super(1);
        this.adapter = topicListAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        BaseListAdapter baseListAdapter = this.adapter;
        // A null adapter drops the update silently. The Resource's status is not used here, unlike
        // in the observers that drive a status view.
        if (baseListAdapter != null) {
            baseListAdapter.submitList((List) resource.data);
        }
        return Unit.INSTANCE;
    }
}
