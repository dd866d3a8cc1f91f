package app.config;

import ab.m_2;

import androidx.fragment.app.v0_2;

import ja.j_2;

/**
 * Pairs a status code with optional data and an optional message; success is the only factory
 * here.
 */
public final class Resource<T> {
    public static final Resource.ResourceFactory Companion = new Resource.ResourceFactory();
    public final T data;
    public final String message;
    public final int status;

    public Resource(int status, Object data, String message) {
        m_2.q(status, "status");
        this.status = status;
        // Unchecked cast, so data of the wrong type fails only where a caller reads it as T.
        this.data = (T) data;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Resource)) {
            return false;
        } else {
            Resource<?> resource = (Resource<?>) other;
            if (this.status != resource.status) {
                return false;
            } else if (!j_2.a(this.data, resource.data)) {
                return false;
            } else {
                return j_2.a(this.message, resource.message);
            }
        }
    }

    @Override
    public final int hashCode() {
        int statusHash = q.v0_2.b(this.status);
        T data = this.data;
        int result;
        if (data == null) {
            result = 0;
        } else {
            result = data.hashCode();
        }

        // Combines as (statusHash * 31 + dataHash) * 31 + messageHash, with null data or a null
        // message counting as 0, matching the fields used by equals.
        result = (statusHash * 31 + result) * 31;
        String message = this.message;
        int messageHash;
        if (message == null) {
            messageHash = 0;
        } else {
            messageHash = message.hashCode();
        }

        return result + messageHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Resource(status=");
        builder.append(v0_2.q(this.status));
        builder.append(", data=");
        builder.append(this.data);
        builder.append(", message=");
        return v0_2.j(builder, this.message, ')');
    }

    public static final class ResourceFactory {

        public static Resource success(Object data) {
            // Success is status 1 with no message.
            return new Resource<>(1, data, null);
        }

    }
}
