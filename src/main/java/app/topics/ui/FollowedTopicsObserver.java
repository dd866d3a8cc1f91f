/*
 * TopicsAdapter calls this for each value its preference LiveData emits. It recounts the rows
 * shown before the articles, using whether the current list is empty, and then redraws every row.
 */
package app.topics.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FollowedTopicsObserver extends Lambda implements Function1 {
    public final TopicsAdapter adapter;

    public FollowedTopicsObserver(TopicsAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean hasFollowedTopics = (Boolean) value;
        TopicsAdapter adapter = this.adapter;
        adapter.headerOffset = adapter.headerCount(adapter.listHelper.getCurrentList().isEmpty());
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
