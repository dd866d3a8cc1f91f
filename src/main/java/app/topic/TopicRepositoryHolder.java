/*
 * Wraps one topic repository in an immutable holder, and the constructor fails on a null argument.
 */
package app.topic;

import app.news.TopicRepository;

import kotlin.jvm.internal.Intrinsics;

public final class TopicRepositoryHolder {
   public final TopicRepository topicRepository;

   public TopicRepositoryHolder(TopicRepository topicRepository) {
      Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
      this.topicRepository = topicRepository;
   }
}
