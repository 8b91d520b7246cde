/*
 * Represents the per-side difference of two inset sources. Each side takes the included value
 * minus the excluded one, clamped so it never goes negative. Equality, hashing and the text form
 * all depend on the two operands.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class InsetsDifference(
    private val included: ScreenInsets,
    private val excluded: ScreenInsets
) : ScreenInsets {
    /**
     * Clamping matters when excluded exceeds included: top 24 minus 30 gives 0, not -6.
     */
    override fun getTopInset(density: Density): Int =
        (included.getTopInset(density) - excluded.getTopInset(density)).coerceAtLeast(0)
    /**
     * Start and end pass the same density and layout direction to both operands, so both resolve
     * the same physical side.
     */
    override fun getStartInset(density: Density, layoutDirection: LayoutDirection): Int =
        (
            included.getStartInset(density, layoutDirection) -
                excluded.getStartInset(density, layoutDirection)
            ).coerceAtLeast(0)
    override fun getBottomInset(density: Density): Int =
        (included.getBottomInset(density) - excluded.getBottomInset(density)).coerceAtLeast(0)
    override fun getEndInset(density: Density, layoutDirection: LayoutDirection): Int =
        (
            included.getEndInset(density, layoutDirection) -
                excluded.getEndInset(density, layoutDirection)
            ).coerceAtLeast(0)
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is InsetsDifference) {
            return false
        }

        return other.included == included &&
            other.excluded == excluded
    }

    override fun hashCode(): Int = included.hashCode() * 31 + excluded.hashCode()
    override fun toString(): String = "($included - $excluded)"
}
