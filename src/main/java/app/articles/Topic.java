/*
 * Immutable value holding a topic's id, name, optional description, source and two flags, with
 * equality, hashing and a readable string over all six fields. id, name and source must be
 * non-null. The mask constructor fills in defaults before delegating and always sets isSilent to
 * false.
 */
package app.articles;

import kotlin.jvm.internal.Intrinsics;

public final class Topic {
    /**
     * The topic's identifier
     */
    public final String id;

    /**
     * The topic name
     */
    public final String name;

    /**
     * The topic's description, may be null.
     */
    public final String description;

    /**
     * The topic's source
     */
    public final String source;

    /**
     * Whether the user is subscribed to the topic
     */
    public final boolean isSubscribed;

    /**
     * Whether the topic is silent
     */
    public final boolean isSilent;

    // Object methods

    // Bits 4 and 0x10 of the mask select the defaults for description and isSubscribed.
    public Topic(String id, String name, String description,
                 String source, boolean isSubscribed, int defaultsMask) {
        // For example, mask 0x14 sets both bits, so description becomes null and isSubscribed
        // becomes false whatever was passed; mask 0 keeps both arguments. isSilent is always false
        // on this path.
        this(id, name, (defaultsMask & 4) != 0 ? null : description, source,
                (defaultsMask & 0x10) != 0 ? false : isSubscribed, false);
    }

    public Topic(String id, String name, String description,
                 String source, boolean isSubscribed, boolean isSilent) {
        // Throws on a null id, name or source; description may be null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(source, "source");
        this.id = id;
        this.name = name;
        this.description = description;
        this.source = source;
        this.isSubscribed = isSubscribed;
        this.isSilent = isSilent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Topic)) return false;

        Topic localTopic = (Topic) o;
        //@formatter:off
        if (!id.equals(localTopic.id)) return false;
        if (!name.equals(localTopic.name)) return false;
        // description is the only nullable field, so two nulls are equal and a null never equals a
        // string.
        if (description != null ? !description.equals(localTopic.description) : localTopic.description != null)
            return false;
        if (!source.equals(localTopic.source)) return false;
        if (isSubscribed != localTopic.isSubscribed) return false;
        return (isSilent == localTopic.isSilent);
        //@formatter:on
    }

    @Override
    public int hashCode() {
        // Mixes the same six fields equals compares with the usual 31 multiplier, so equal topics
        // always hash alike; each boolean adds 1 or 0.
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + source.hashCode();
        result = 31 * result + (isSubscribed ? 1 : 0);
        result = 31 * result + (isSilent ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Topic(" + "id=" + id +
                ", name=" + name +
                ", description=" + description +
                ", source=" + source +
                ", isSubscribed=" + isSubscribed +
                ", isSilent=" + isSilent +
                ')';
    }

    public static final TopicCompanion Companion = new TopicCompanion();

    public static final class TopicCompanion {
    }

}
