/*
 * Holds one topic for a feed, with its subscription and silent flags, as an immutable value whose
 * equality, hash and text form cover all seven fields in declaration order.
 */
package app.topic;

import kotlin.jvm.internal.Intrinsics;

public final class FeedTopic {
   public final String id;

   public final String name;

   public final String description;

   public final String source;
   public final boolean isSubscribed;
   public final boolean isSilent;

   public final String imageUrl;

   public FeedTopic(String id, String name, String description, String source, boolean isSubscribed, boolean isSilent, String imageUrl) {
      // Only id, name and source are checked. description and imageUrl may be null, and equals,
      // hashCode and toString each handle that.
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(source, "source");
      this.id = id;
      this.name = name;
      this.description = description;
      this.source = source;
      this.isSubscribed = isSubscribed;
      this.isSilent = isSilent;
      this.imageUrl = imageUrl;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FeedTopic)) {
         return false;
      } else {
         FeedTopic topic = (FeedTopic) other;
         // Comparison stops at the first differing field, and areEqual counts two null
         // descriptions or imageUrls as equal.
         if (!Intrinsics.areEqual(id, topic.id)) {
            return false;
         } else if (!Intrinsics.areEqual(name, topic.name)) {
            return false;
         } else if (!Intrinsics.areEqual(description, topic.description)) {
            return false;
         } else if (!Intrinsics.areEqual(source, topic.source)) {
            return false;
         } else if (isSubscribed != topic.isSubscribed) {
            return false;
         } else if (isSilent != topic.isSilent) {
            return false;
         } else {
            return Intrinsics.areEqual(imageUrl, topic.imageUrl);
         }
      }
   }

   @Override
   public int hashCode() {
      int result = id.hashCode();
      result = result * 31 + name.hashCode();
      // A null description adds 0, so at this step the running value is only multiplied by 31.
      result = result * 31 + (description == null ? 0 : description.hashCode());
      result = result * 31 + source.hashCode();
      // Each flag adds 1 or 0. Two topics that differ only in isSubscribed end with hashes 31 * 31
      // = 961 apart, modulo int wraparound, because two more multiply steps follow.
      result = result * 31 + (isSubscribed ? 1 : 0);
      result = result * 31 + (isSilent ? 1 : 0);
      return result * 31 + (imageUrl == null ? 0 : imageUrl.hashCode());
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("FeedTopic(id=");
      sb.append(id);
      sb.append(", name=");
      sb.append(name);
      sb.append(", description=");
      sb.append(description);
      sb.append(", source=");
      sb.append(source);
      sb.append(", isSubscribed=");
      sb.append(isSubscribed);
      sb.append(", isSilent=");
      sb.append(isSilent);
      sb.append(", imageUrl=");
      // A null imageUrl prints as the word null.
      sb.append(imageUrl);
      sb.append(')');
      return sb.toString();
   }
}
