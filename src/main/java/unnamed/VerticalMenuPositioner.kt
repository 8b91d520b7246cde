/*
 * Computes a menu's vertical offset in the window. A menu too tall to fit between the two margins
 * is aligned to the top. Any other menu is placed by the alignment and clamped inside the margins.
 * Equality and hashing use only alignment and margin.
 */
package unnamed

import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.Alignment

internal class VerticalMenuPositioner(
    private val alignment: Alignment.Vertical,
    private val margin: Int,
) : MenuPositionProvider.VerticalPositionProvider {
    /**
     * Example: with a window height of 1000 and a margin of 16, a 980-high menu is at least 968,
     * so it goes to 0. A 100-high menu aligned to the bottom gives 900, which is clamped to 884.
     */
    override fun calculatePositionY(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuHeight: Int,
    ): Int =
        if (menuHeight >= windowSize.height - margin * 2) {
            Alignment.Top.align(menuHeight, windowSize.height)
        } else {
            // The first branch ensures margin ≤ height − margin − menuHeight here, so coerceIn
            // always gets a valid range.
            alignment.align(menuHeight, windowSize.height).coerceIn(
                margin,
                windowSize.height - margin - menuHeight,
            )
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalMenuPositioner) return false

        if (alignment != other.alignment) return false
        if (margin != other.margin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + margin.hashCode()
        return result
    }

    override fun toString(): String = "Vertical(alignment=$alignment, margin=$margin)"
}
