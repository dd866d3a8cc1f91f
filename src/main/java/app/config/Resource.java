/*
 * Holds the result of an operation as an integer status from Resource.Status, together with
 * optional data and an optional message. The static factories pick the status: success carries
 * data only, error carries a message and optional data, and loading carries data only. Equality,
 * hashing and toString cover all three fields.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a status code with optional data and an optional message.
 */
public final class Resource<T> {
    public static final Resource.ResourceFactory Companion = new Resource.ResourceFactory();
    public final T data;
    public final String message;
    public final int status;

    public Resource(int status, Object data, String message) {
        // Zero is rejected here; any other integer is accepted, although only 1 to 3 have names in
        // Status.
        if (status == 0) throw new NullPointerException("status");
        this.status = status;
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
            } else if (!Intrinsics.areEqual(this.data, resource.data)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.message, resource.message);
            }
        }
    }

    @Override
    public final int hashCode() {
        int statusHash = Integer.hashCode(this.status);
        T data = this.data;
        int result;
        if (data == null) {
            result = 0;
        } else {
            result = data.hashCode();
        }

        // For status SUCCESS with null data and a null message: (1 * 31 + 0) * 31 + 0 gives 961.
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
        // Status.name throws for codes other than 1, 2 and 3, so toString fails for such a status.
        builder.append(Status.name(this.status));
        builder.append(", data=");
        builder.append(this.data);
        builder.append(", message=");
        return builder.append(this.message).append(')').toString();
    }

    /**
     * Goes through ResourceFactory, which sets status SUCCESS and leaves the message null.
     */
    public static <T> Resource<T> success(T data) {
        return ResourceFactory.success(data);
    }

    public static <T> Resource<T> error(String message) {
        // Delegates with null data, so the result carries only the message.
        return error(message, null);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(Status.ERROR, data, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    /**
     * The status codes.
     */
    public static final class Status {
        public static final int SUCCESS = 1;
        public static final int ERROR = 2;
        public static final int LOADING = 3;

        /**
         * Maps a code to its constant's name; any value outside SUCCESS, ERROR and LOADING throws
         * IllegalArgumentException.
         */
        public static String name(int status) {
            switch (status) {
                case SUCCESS:
                    return "SUCCESS";
                case ERROR:
                    return "ERROR";
                case LOADING:
                    return "LOADING";
                default:
                    throw new IllegalArgumentException("status " + status);
            }
        }
    }

    public static final class ResourceFactory {

        public static Resource success(Object data) {
            // The literal 1 is Status.SUCCESS.
            return new Resource<>(1, data, null);
        }

    }
}
