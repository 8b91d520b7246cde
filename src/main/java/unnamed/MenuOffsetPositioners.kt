package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Puts the menu's [verticalAnchorAlignment] line on the anchor's [alignmentRef] line, moved down
 * by [offset]: Top against Bottom opens the menu right below the anchor.
 */
data class VerticalOffsetPositioner(
    private val verticalAnchorAlignment: Alignment.Vertical,
    private val alignmentRef: Alignment.Vertical,
    private val offset: Int,
) : MenuPositionProvider.VerticalPositionProvider {
    override fun calculatePositionY(anchorBounds: IntRect, windowSize: IntSize, menuHeight: Int): Int {
        val anchorLine = alignmentRef.align(0, anchorBounds.height)
        val menuLine = verticalAnchorAlignment.align(0, menuHeight)
        return anchorBounds.top + anchorLine - menuLine + offset
    }
}

/**
 * Puts the menu's [horizontalAnchorAlignment] edge on the anchor's [alignmentRef] edge, moved by
 * [offset] towards the end of the layout direction.
 */
data class HorizontalOffsetPositioner(
    private val horizontalAnchorAlignment: Alignment.Horizontal,
    private val alignmentRef: Alignment.Horizontal,
    private val offset: Int,
) : MenuPositionProvider.HorizontalPositionProvider {
    override fun calculatePositionX(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuWidth: Int,
        layoutDirection: LayoutDirection
    ): Int {
        val anchorLine = alignmentRef.align(0, anchorBounds.width, layoutDirection)
        val menuLine = horizontalAnchorAlignment.align(0, menuWidth, layoutDirection)
        val directedOffset = if (layoutDirection == LayoutDirection.Ltr) offset else -offset
        return anchorBounds.left + anchorLine - menuLine + directedOffset
    }
}
