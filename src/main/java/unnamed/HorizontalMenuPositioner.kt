/*
 * Computes a menu's horizontal position in the window, keeping a margin from both edges and
 * centering the menu when it is too wide to fit inside them.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

data class HorizontalMenuPositioner(
    private val alignment: Alignment.Horizontal,
    private val margin: Int
) : MenuPositionProvider.HorizontalPositionProvider {
    override fun calculatePositionX(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuWidth: Int,
        layoutDirection: LayoutDirection
    ): Int {
        // Example: window 400, margin 16. A 380-wide menu is centered at x=10; a 100-wide menu is
        // aligned and then clamped into 16..284. This branch also keeps coerceIn's range from
        // being empty.
        return if (menuWidth >= windowSize.width - margin * 2) {
            Alignment.CenterHorizontally.align(menuWidth, windowSize.width, layoutDirection)
        } else {
            alignment.align(menuWidth, windowSize.width, layoutDirection)
                .coerceIn(margin, windowSize.width - margin - menuWidth)
        }
    }

    override fun toString(): String = "Horizontal(alignment=$alignment, margin=$margin)"
}
