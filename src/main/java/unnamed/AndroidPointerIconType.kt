/*
 * Wraps an integer type as a Compose PointerIcon; two instances are equal only when they share the
 * exact class and type, and the hash is the type.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerIcon

internal class AndroidPointerIconType(
    val type: Int,
) : PointerIcon {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AndroidPointerIconType

        return type == other.type
    }

    override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
