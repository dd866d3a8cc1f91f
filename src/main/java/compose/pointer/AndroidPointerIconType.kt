/*
 * Represents a Compose PointerIcon by an integer type, where equality needs the same class and
 * type and the hash is the type itself.
 */
package compose.pointer

import androidx.compose.ui.input.pointer.PointerIcon

class AndroidPointerIconType(val type: Int) : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return type == (other as AndroidPointerIconType).type
    }

    override fun hashCode() = type
    override fun toString() = "AndroidPointerIcon(type=$type)"
}
