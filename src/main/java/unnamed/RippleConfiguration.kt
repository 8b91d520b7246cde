/*
 * An immutable pair of ripple color and alpha, with value equality written by hand. Defaults are
 * Color.Unspecified and a null alpha.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import unnamed.RippleAlpha

class RippleConfiguration(
    val color: Color = Color.Unspecified,
    val rippleAlpha: RippleAlpha? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleConfiguration) return false
        if (color != other.color) return false
        if (rippleAlpha != other.rippleAlpha) return false
        return true
    }

    override fun hashCode(): Int {
        // A null rippleAlpha contributes 0, so a configuration without alpha hashes to
        // color.hashCode() * 31.
        return color.hashCode() * 31 + (rippleAlpha?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "RippleConfiguration(color=$color, rippleAlpha=$rippleAlpha)"
    }
}
