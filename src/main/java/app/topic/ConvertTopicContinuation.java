/*
 * Carries the saved state of a suspended convertTopicToFeedTopic call, meaning its topic, its
 * result and its step label, from suspension to resumption.
 */
package app.topic;

import app.articles.Topic;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   f = "FeedTopicConverter.kt",
   l = {66},
   m = "convertTopicToFeedTopic",
   c = "no.pririno.newsapp.topicsfeed.model.FeedTopicConverter"
)
public final class ConvertTopicContinuation extends ContinuationImpl {
   public Topic topic;
   public Object result;
   public int label;
   public final TopicArticleLoader converter;

   public ConvertTopicContinuation(TopicArticleLoader converter, Continuation<? super ConvertTopicContinuation> continuation) {
      super((Continuation) continuation);
      this.converter = converter;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit of label is set before re-entering convertTopicToFeedTopic with this object.
      // The topic argument is null because the saved state travels in this object's fields.
      label |= Integer.MIN_VALUE;
      return FeedTopicConverter.convertTopicToFeedTopic(converter, (Topic) null, this);
   }
}
