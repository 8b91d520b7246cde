/*
 * Builds a Rect2 from two corner points, or from a top-left offset and a size. For example, offset
 * (10, 20) with size 30×40 gives right 40 and bottom 60.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

internal fun rectFromCorners(topLeft: Offset, bottomRight: Offset): Rect2 = Rect2(
    topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)

internal fun rectFromOffsetAndSize(offset: Offset, size: Size): Rect2 {
    return Rect2(
        left = offset.x,
        top = offset.y,
        right = offset.x + size.width,
        bottom = offset.y + size.height
    )
}
