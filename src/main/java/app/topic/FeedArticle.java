/*
 * Holds one article as shown in a topic feed, together with the topic it was listed under, as an
 * immutable value with field-based equality. The constructor rejects null for id, title, source,
 * publication, articleUrl and topicId, while imageUrl and topicName are not checked. equals,
 * hashCode and toString each walk the twelve fields in declaration order, so a field added to the
 * class must be added to all three to keep equal objects hashing alike.
 */
package app.topic;

import kotlin.jvm.internal.Intrinsics;

public final class FeedArticle {
   public final String id;

   public final String title;
   public final long timestamp;

   public final String source;

   public final String publication;

   public final String imageUrl;
   public final int color;

   public final String articleUrl;
   public final boolean premium;
   public final int numberOfTopics;

   public final String topicId;

   public final String topicName;

   public FeedArticle(String id, String title, long timestamp, String source, String publication, String imageUrl, int color, String articleUrl, boolean premium, int numberOfTopics,
                      String topicId, String topicName) {
      // The checks run before any field is assigned, so a null argument fails the constructor
      // before any field is set.
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(source, "source");
      Intrinsics.checkNotNullParameter(publication, "publication");
      Intrinsics.checkNotNullParameter(articleUrl, "articleUrl");
      Intrinsics.checkNotNullParameter(topicId, "topicId");
      this.id = id;
      this.title = title;
      this.timestamp = timestamp;
      this.source = source;
      this.publication = publication;
      this.imageUrl = imageUrl;
      this.color = color;
      this.articleUrl = articleUrl;
      this.premium = premium;
      this.numberOfTopics = numberOfTopics;
      this.topicId = topicId;
      this.topicName = topicName;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FeedArticle)) {
         return false;
      } else {
         FeedArticle article = (FeedArticle) other;
         // Comparison stops at the first field that differs. Strings go through areEqual, which
         // counts two nulls as equal, while the numbers and the flag compare by value.
         if (!Intrinsics.areEqual(id, article.id)) {
            return false;
         } else if (!Intrinsics.areEqual(title, article.title)) {
            return false;
         } else if (timestamp != article.timestamp) {
            return false;
         } else if (!Intrinsics.areEqual(source, article.source)) {
            return false;
         } else if (!Intrinsics.areEqual(publication, article.publication)) {
            return false;
         } else if (!Intrinsics.areEqual(imageUrl, article.imageUrl)) {
            return false;
         } else if (color != article.color) {
            return false;
         } else if (!Intrinsics.areEqual(articleUrl, article.articleUrl)) {
            return false;
         } else if (premium != article.premium) {
            return false;
         } else if (numberOfTopics != article.numberOfTopics) {
            return false;
         } else if (!Intrinsics.areEqual(topicId, article.topicId)) {
            return false;
         } else {
            return Intrinsics.areEqual(topicName, article.topicName);
         }
      }
   }

   @Override
   public int hashCode() {
      // Each step multiplies the running value by 31 and adds the next field's hash, letting int
      // overflow wrap. The fields are the same ones equals compares, so equal articles hash alike.
      int result = id.hashCode();
      result = result * 31 + title.hashCode();
      // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half. For
      // timestamp 4294967301 (2^32 + 5), the high half is 1 and the low half is 5, giving 5 ^ 1 =
      // 4.
      result = result * 31 + (int) (timestamp ^ (timestamp >>> 32));
      result = result * 31 + source.hashCode();
      result = result * 31 + publication.hashCode();
      // A null imageUrl contributes 0, which matches equals treating two null imageUrls as equal.
      result = result * 31 + (imageUrl == null ? 0 : imageUrl.hashCode());
      result = result * 31 + color;
      result = result * 31 + articleUrl.hashCode();
      result = result * 31 + (premium ? 1 : 0);
      result = result * 31 + numberOfTopics;
      result = result * 31 + topicId.hashCode();
      return result * 31 + topicName.hashCode();
   }

   @Override
   public String toString() {
      // The output has the form FeedArticle(id=..., title=..., ...), and StringBuilder prints any
      // null field as the word null.
      StringBuilder sb = new StringBuilder();
      sb.append("FeedArticle(id=");
      sb.append(id);
      sb.append(", title=");
      sb.append(title);
      sb.append(", timestamp=");
      sb.append(timestamp);
      sb.append(", source=");
      sb.append(source);
      sb.append(", publication=");
      sb.append(publication);
      sb.append(", imageUrl=");
      sb.append(imageUrl);
      sb.append(", color=");
      sb.append(color);
      sb.append(", articleUrl=");
      sb.append(articleUrl);
      sb.append(", premium=");
      sb.append(premium);
      sb.append(", numberOfTopics=");
      sb.append(numberOfTopics);
      sb.append(", topicId=");
      sb.append(topicId);
      sb.append(", topicName=");
      sb.append(topicName);
      sb.append(')');
      return sb.toString();
   }
}
