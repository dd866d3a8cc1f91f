package app.topic;

import app.articles.Topic;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Converts a topic to its feed row as a suspending call whose state is a ConvertTopicContinuation:
 * the loader reads the topic's articles, and the call resumes with the row.
 */
public final class FeedTopicConverter {
    public static Object convertTopicToFeedTopic(TopicArticleLoader converter, Topic topic, Continuation<? super FeedTopic> completion) {
        ConvertTopicContinuation state;
        if (completion instanceof ConvertTopicContinuation && (((ConvertTopicContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (ConvertTopicContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ConvertTopicContinuation(converter, (Continuation) completion);
        }
        switch (state.label) {
            case 0:
                state.topic = topic;
                state.label = 1;
                // The row at once, or the suspended marker until the loader resumes the state.
                return converter.fetchTopicArticle(topic, state);
            case 1:
                ResultKt.throwOnFailure(state.result);
                return state.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
