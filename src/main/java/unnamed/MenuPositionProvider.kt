/*
 * Groups factory functions that build menu positioning strategies for the vertical and horizontal
 * axes. Each factory returns one of two functional interfaces, which compute a menu's Y or X
 * coordinate from the anchor bounds, the window size and the menu size. Offset factories pass an
 * anchor alignment, a reference alignment and an offset. Margin factories pass one alignment and a
 * margin.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

object MenuPositionProvider {

    /**
     * Because it is a fun interface, a caller can also supply a lambda here.
     */
    fun interface VerticalPositionProvider {
        fun calculatePositionY(anchorBounds: IntRect, windowSize: IntSize, menuHeight: Int): Int
    }

    fun interface HorizontalPositionProvider {
        fun calculatePositionX(anchorBounds: IntRect, windowSize: IntSize, menuWidth: Int, layoutDirection: LayoutDirection): Int
    }

    fun startBelowOffset(offset: Int): VerticalPositionProvider =
        VerticalOffsetPositioner(verticalAnchorAlignment = Alignment.CenterVertically, alignmentRef = Alignment.Top, offset = offset)

    fun belowMargin(margin: Int): VerticalPositionProvider =
        VerticalMenuPositioner(Alignment.Top, margin)

    fun belowStartOffset(offset: Int): VerticalPositionProvider =
        VerticalOffsetPositioner(verticalAnchorAlignment = Alignment.Top, alignmentRef = Alignment.Bottom, offset = offset)

    fun startAboveOffset(offset: Int): VerticalPositionProvider =
        VerticalOffsetPositioner(verticalAnchorAlignment = Alignment.Bottom, alignmentRef = Alignment.Top, offset = offset)

    fun aboveMargin(margin: Int): VerticalPositionProvider =
        VerticalMenuPositioner(Alignment.Bottom, margin)

    /**
     * The right and left factories use Alignment.End and Alignment.Start, which Compose defines
     * relative to layout direction, and calculatePositionX receives that direction as a parameter.
     */
    fun rightOfAnchorOffset(offset: Int): HorizontalPositionProvider =
        HorizontalOffsetPositioner(horizontalAnchorAlignment = Alignment.End, alignmentRef = Alignment.End, offset = offset)

    fun rightOfAnchorMargin(margin: Int): HorizontalPositionProvider =
        HorizontalMenuPositioner(Alignment.End, margin)

    fun leftOfAnchorOffset(offset: Int): HorizontalPositionProvider =
        HorizontalOffsetPositioner(horizontalAnchorAlignment = Alignment.Start, alignmentRef = Alignment.Start, offset = offset)

    fun leftOfAnchorMargin(margin: Int): HorizontalPositionProvider =
        HorizontalMenuPositioner(Alignment.Start, margin)
}
