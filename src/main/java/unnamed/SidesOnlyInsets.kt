/*
 * Wraps another WindowInsets and passes through its value for a side only when that side's flag is
 * set in the given sides, reporting zero for every other side. Top and bottom check fixed flags,
 * while left and right check a flag chosen by the current layout direction.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Insets that report the values of [insets] only on the given [sides] and zero on all other sides.
 */
internal class SidesOnlyInsets(private val insets: WindowInsets, private val sides: InsetsSides) : WindowInsets {

    override fun getTop(density: Density): Int =
        if (sides.hasAny(InsetsSides.Top)) insets.getTop(density) else 0

    /**
     * Checks LeftInLtr for left-to-right layouts and LeftInRtl otherwise, so the same wrapper can
     * show the left inset in one direction and hide it in the other.
     */
    override fun getLeft(density: Density, layoutDirection: LayoutDirection) =
        if (sides.hasAny(if (layoutDirection == LayoutDirection.Ltr) InsetsSides.LeftInLtr else InsetsSides.LeftInRtl)) {
            insets.getLeft(density, layoutDirection)
        }
        else {
            0
        }

    override fun getRight(density: Density, layoutDirection: LayoutDirection) =
        if (sides.hasAny(if (layoutDirection == LayoutDirection.Ltr) InsetsSides.RightInLtr else InsetsSides.RightInRtl))
            insets.getRight(density, layoutDirection) else 0

    override fun getBottom(density: Density): Int =
    if (sides.hasAny(InsetsSides.Bottom)) insets.getBottom(density) else 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SidesOnlyInsets) return false

        // Two wrappers are equal only when both the wrapped insets and the sides match, and the
        // hash below mixes the same two values to stay consistent with this.
        return insets == other.insets && sides == other.sides
    }

    override fun hashCode(): Int {
        return insets.hashCode() * 31 + sides.hashCode()
    }

    override fun toString(): String {
        return "($insets only $sides)"
    }
}
