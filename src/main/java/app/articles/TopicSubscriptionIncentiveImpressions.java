/*
 * Immutable value record for one topic's impression count and limit, with equality and hashing
 * over all three fields.
 */
package app.articles;

import kotlin.jvm.internal.Intrinsics;

public final class TopicSubscriptionIncentiveImpressions {
    public final String topicId;
    public final long count;
    public final long limit;

    /**
     * Throws on a null topicId, so every instance holds one; topicId comes last in the parameter
     * order.
     */
    public TopicSubscriptionIncentiveImpressions(long count, long limit, String topicId) {
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        this.topicId = topicId;
        this.count = count;
        this.limit = limit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicSubscriptionIncentiveImpressions)) {
            return false;
        }
        TopicSubscriptionIncentiveImpressions other = (TopicSubscriptionIncentiveImpressions) obj;
        String otherTopicId = other.topicId;
        if (!Intrinsics.areEqual(this.topicId, otherTopicId)) {
            return false;
        }
        if (this.count != other.count) {
            return false;
        }
        return this.limit == other.limit;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 * (31 * topicId hash + folded count) + folded limit, where
        // folding XORs a long's high and low 32-bit halves. For example, a count of 1L<<32 folds
        // to 1.
        int hashCode = this.topicId.hashCode() * 31;
        long count = this.count;
        int result = (hashCode + ((int) (count ^ (count >>> 32)))) * 31;
        long limit = this.limit;
        return result + ((int) (limit ^ (limit >>> 32)));
    }

    @Override
    public final String toString() {
        return "TopicSubscriptionIncentiveImpressions(topicId=" + this.topicId + ", count=" + this.count + ", limit=" + this.limit + ")";
    }
}
