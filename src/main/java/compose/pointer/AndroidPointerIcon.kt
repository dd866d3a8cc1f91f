package compose.pointer

class AndroidPointerIcon() : FindFirstTopicContinuation {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    // The wrapped pointer icon is always null, so hashing it fails.
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString() = "AndroidPointerIcon(pointerIcon=null)"
}
