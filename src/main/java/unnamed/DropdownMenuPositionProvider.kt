/*
 * Places a dropdown popup next to its anchor as a Compose PopupPositionProvider. The horizontal
 * and vertical positions are chosen separately. Each axis has an ordered list of candidate
 * positions, built from contentOffset and verticalMargin. calculatePosition takes the first
 * candidate that fits in the window, or else the last one. The chosen rectangle is reported
 * through onPositionCalculated before the offset is returned.
 */
package unnamed

import androidx.compose.ui.geometry.center
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.center
import androidx.compose.ui.window.PopupPositionProvider

internal class DropdownMenuPositionProvider(
    private val contentOffset: DpOffset,
    private val density: Density,
    private val verticalMargin: Int = with(density) { MenuSpacing.verticalMargin().roundToPx() },
    private val onPositionCalculated: (IntRect, IntRect) -> Unit = { _, _ -> },
) : PopupPositionProvider {
    private val startAnchorAlignment = MenuPositionProvider.leftOfAnchorOffset(
        with(density) { contentOffset.x.roundToPx() },
    )
    private val endAnchorAlignment = MenuPositionProvider.rightOfAnchorOffset(
        with(density) { contentOffset.x.roundToPx() },
    )

    // These fallbacks use a zero offset, and only one of them joins the horizontal list, picked on
    // each call.
    private val startAnchorAlignmentFallback = MenuPositionProvider.leftOfAnchorMargin(0)
    private val endAnchorAlignmentFallback = MenuPositionProvider.rightOfAnchorMargin(0)

    // Despite their horizontal names, these three and the two fallbacks below feed the vertical
    // list and take contentOffset.y.
    private val horizontalStart = MenuPositionProvider.belowStartOffset(
        with(density) { contentOffset.y.roundToPx() },
    )
    private val horizontalEnd = MenuPositionProvider.startAboveOffset(
        with(density) { contentOffset.y.roundToPx() },
    )
    private val horizontalCenter = MenuPositionProvider.startBelowOffset(
        with(density) { contentOffset.y.roundToPx() },
    )

    private val horizontalStartFallback = MenuPositionProvider.belowMargin(verticalMargin)
    private val horizontalEndFallback = MenuPositionProvider.aboveMargin(verticalMargin)

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val horizontalProviders = listOf(
            startAnchorAlignment,
            endAnchorAlignment,
            if (anchorBounds.center.x < windowSize.width / 2) {
                startAnchorAlignmentFallback
            } else {
                endAnchorAlignmentFallback
            },
        )
        var x = 0
        for (index in horizontalProviders.indices) {
            val provider = horizontalProviders[index]
            x = provider.calculatePositionX(anchorBounds, windowSize, popupContentSize.width, layoutDirection)

            // A candidate is kept when the popup lies wholly within 0 to the window width. The
            // last one is kept even if it overflows, so x can end up negative or past the edge.
            if (index == horizontalProviders.lastIndex ||
                (x >= 0 && x + popupContentSize.width <= windowSize.width)
            ) {
                break
            }
        }
        val verticalProviders = listOf(
            horizontalStart,
            horizontalEnd,
            horizontalCenter,
            if (anchorBounds.center.y < windowSize.height / 2) {
                horizontalStartFallback
            } else {
                horizontalEndFallback
            },
        )
        var y = 0
        for (index in verticalProviders.indices) {
            val provider = verticalProviders[index]
            y = provider.calculatePositionY(anchorBounds, windowSize, popupContentSize.height)

            // The vertical fit check leaves verticalMargin at both ends. With height 2000, margin
            // 48 and a popup height of 600, y = 1500 fails because 2100 > 1952.
            if (index == verticalProviders.lastIndex ||
                (y >= verticalMargin && y + popupContentSize.height <= windowSize.height - verticalMargin)
            ) {
                break
            }
        }
        val outOfBoundsPosition = IntOffset(x, y)
        // The callback gets the anchor and the popup's final rectangle, made of the chosen origin
        // plus the content size.
        onPositionCalculated(
            anchorBounds,
            IntRect(outOfBoundsPosition, popupContentSize),
        )
        return outOfBoundsPosition
    }

    // Equality and hash cover all four constructor values, and the callback is compared by its own
    // equals. The derived candidate fields are left out because they are built from those values.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DropdownMenuPositionProvider) return false

        if (contentOffset != other.contentOffset) return false
        if (density != other.density) return false
        if (verticalMargin != other.verticalMargin) return false
        if (onPositionCalculated != other.onPositionCalculated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentOffset.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + verticalMargin.hashCode()
        result = 31 * result + onPositionCalculated.hashCode()
        return result
    }

    override fun toString(): String =
        "DropdownMenuPositionProvider(contentOffset=$contentOffset, density=$density, verticalMargin=$verticalMargin, onPositionCalculated=$onPositionCalculated)"
}
