/*
 * Places a dropdown popup next to its anchor inside the window, applying a density-converted
 * content offset and a vertical margin. Horizontal and vertical coordinates are each chosen by
 * trying candidate positions in order and keeping the first that fits the window. If none fits,
 * the popup falls back to the anchor's opposite edge. The chosen anchor and menu rectangles are
 * passed to onPositionCalculated before the offset is returned. Two providers are equal when
 * offset, density and callback are equal.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Calculates the position of the `DropDown` menu.
 */
class DropdownMenuPositionProvider2(
    private val contentOffset: DpOffset,
    private val density: Density,
    private val onPositionCalculated: (anchorBounds: IntRect, menuBounds: IntRect) -> Unit,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Margin in pixels kept clear at the top and bottom of the window.
        val verticalMargin = with(density) { MenuSpacing.verticalMargin().roundToPx() }
        // The horizontal offset is mirrored for right-to-left, so a positive offset moves the menu
        // left there.
        val contentOffsetX = with(density) { contentOffset.x.roundToPx() * (if (layoutDirection == LayoutDirection.Ltr) 1 else -1) }
        val contentOffsetY = with(density) { contentOffset.y.roundToPx() }

        // Compute horizontal position.
        val popupWidth = popupContentSize.width
        // toRight lines up the menu's left edge with the anchor's left edge, and toLeft lines up
        // the menu's right edge with the anchor's right edge.
        val toRight = anchorBounds.left + contentOffsetX
        val toLeft = anchorBounds.right - popupWidth + contentOffsetX
        val toDisplayRight = windowSize.width - popupWidth
        val toDisplayLeft = 0
        val x =
            if (layoutDirection ==
                LayoutDirection.Ltr
            ) {
                sequenceOf(
                    toRight,
                    toLeft,
                    // If the anchor gets outside of the window on the left, we want to position
                    // toDisplayLeft. Otherwise, toDisplayRight.
                    if (anchorBounds.left < 0) toDisplayLeft else toDisplayRight,
                )
            } else {
                sequenceOf(
                    toLeft,
                    toRight,
                    // If the anchor gets outside of the window on the right, we want to position
                    // toDisplayRight. Otherwise, toDisplayLeft.
                    if (anchorBounds.right <= windowSize.width) toDisplayLeft else toDisplayRight,
                )
            }
                .firstOrNull {
                    // Example: window width 1000, popup 300, LTR anchor 800..900, offset 0;
                    // toRight 800 fails since 1100 > 1000, toLeft 600 fits, so x = 600.
                    it >= 0 && it + popupWidth <= windowSize.width
                } ?: toLeft

        // Compute vertical position.
        val popupHeight = popupContentSize.height
        // toBottom starts at the anchor's top, clamped to at least the margin; toTop ends at the
        // anchor's bottom; toCenter centres the menu on the anchor's bottom edge.
        val toBottom = maxOf(anchorBounds.top + contentOffsetY, verticalMargin)
        val toTop = anchorBounds.bottom - popupHeight + contentOffsetY
        val toCenter = anchorBounds.bottom - popupHeight / 2 + contentOffsetY
        val toDisplayBottom = windowSize.height - popupHeight - verticalMargin
        // Example: height 800, margin 8, popup 300, anchor 600..650; toBottom 600 fails since 900
        // > 792, toTop 350 fits, so y = 350.
        val y = sequenceOf(toBottom, toTop, toCenter, toDisplayBottom).firstOrNull {
            it >= verticalMargin &&
                it + popupHeight <= windowSize.height - verticalMargin
        } ?: toTop

        // Runs on every calculation, before the offset is handed back.
        onPositionCalculated(
            anchorBounds,
            IntRect(x, y, x + popupWidth, y + popupHeight),
        )
        return IntOffset(x, y)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropdownMenuPositionProvider2) return false

        if (contentOffset != other.contentOffset) return false
        if (density != other.density) return false
        if (onPositionCalculated != other.onPositionCalculated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentOffset.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + onPositionCalculated.hashCode()
        return result
    }

    override fun toString(): String {
        return "DropdownMenuPositionProvider(" +
            "contentOffset=$contentOffset, " +
            "density=$density, " +
            "onPositionCalculated=$onPositionCalculated)"
    }
}
