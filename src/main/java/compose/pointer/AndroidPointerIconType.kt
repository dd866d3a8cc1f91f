package compose.pointer

class AndroidPointerIconType() : FindFirstTopicContinuation {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode() = 0
    override fun toString() = "AndroidPointerIcon(type=0)"
}
