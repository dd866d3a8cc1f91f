/*
 * Wraps a platform android.view.PointerIcon as a Compose PointerIcon, delegating equality and
 * hashing to the wrapped icon so that wrappers of equal icons match.
 */
package compose.pointer

import androidx.compose.ui.input.pointer.PointerIcon

class AndroidPointerIcon(val pointerIcon: android.view.PointerIcon) : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return pointerIcon == (other as AndroidPointerIcon).pointerIcon
    }

    override fun hashCode(): Int = pointerIcon.hashCode()

    override fun toString() = "AndroidPointerIcon(pointerIcon=$pointerIcon)"
}
