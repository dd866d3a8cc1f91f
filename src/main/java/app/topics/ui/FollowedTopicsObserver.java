package app.topics.ui;

import ia.l_2;

import ja.k_2;

import z9.n;

public final class FollowedTopicsObserver extends k_2 implements l_2 {
    public final TopicsAdapter adapter;

    public FollowedTopicsObserver(TopicsAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public final Object l(Object value) {
        Boolean hasFollowedTopics = (Boolean) value;
        TopicsAdapter adapter = this.adapter;
        adapter.headerOffset = adapter.headerCount(adapter.listHelper.f.isEmpty());
        return n.a;
    }
}
