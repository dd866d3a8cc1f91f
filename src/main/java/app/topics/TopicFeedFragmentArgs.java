/*
 * Carries the topic feed screen's one required navigation argument, a non-null topic id, and reads
 * it from a Bundle. Equality, hash code and string form depend on the topic id alone, so two
 * instances with the same id are interchangeable.
 */
package app.topics;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class TopicFeedFragmentArgs implements NavArgs {
    public static final Companion Companion = new Companion();
    public final String topicId;

    public static final class Companion {
    }

    public static final TopicFeedFragmentArgs fromBundle(Bundle bundle) {
        Companion.getClass();
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader lets the bundle unparcel its values with this class's loader.
        bundle.setClassLoader(TopicFeedFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null are told apart, and both are rejected with
        // IllegalArgumentException because there is no default value.
        if (!bundle.containsKey("topic_id")) {
            throw new IllegalArgumentException("Required argument \"topic_id\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("topic_id");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"topic_id\" is marked as non-null but was passed a null value.");
        }
        return new TopicFeedFragmentArgs(string);
    }

    public TopicFeedFragmentArgs(String str) {
        Intrinsics.checkNotNullParameter(str, "topicId");
        this.topicId = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicFeedFragmentArgs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topicId, ((TopicFeedFragmentArgs) obj).topicId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.topicId.hashCode();
    }

    public final String toString() {
        // For example, an id "sport" prints as TopicFeedFragmentArgs(topicId=sport).
        return new StringBuilder("TopicFeedFragmentArgs(topicId=").append(this.topicId).append(')').toString();
    }
}
