/*
 * Coroutine state for TopicViewModel.findFirstTopic. The fields keep the method's locals
 * (subscribed topics, loop index, count and model) across suspension, and resuming re-enters
 * findFirstTopic with this object.
 */
package app.webpage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation class for TopicViewModel.findFirstTopic()
 */
@DebugMetadata(c = "no.pririno.newsapp.webpage.WebPageViewModel", f = "WebPageViewModel.kt", l = 127, m = "findFirstNotSubscribedTopic")
public final class FindFirstNotSubscribedTopicContinuation extends ContinuationImpl {

    public int labelBits;
    public String[] subscribedTopics;
    public int index;
    public int count;
    public final TopicViewModel owner;
    public TopicViewModel model;
    public Object result;

    public FindFirstNotSubscribedTopicContinuation(TopicViewModel owner, Continuation<? super FindFirstNotSubscribedTopicContinuation> completion) {
        super((Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // Setting the sign bit marks this as a resumption, so findFirstTopic reuses this state
        // instead of making a fresh continuation; null is passed because the arguments already
        // live here.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.findFirstTopic(null, this);
    }
}
