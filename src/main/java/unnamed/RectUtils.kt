/*
 * Builds integer rectangles, one from a top-left offset plus a size and one by rounding each edge
 * of a float Rect.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize

fun rectFromOffsetAndSize(offset: IntOffset, size: IntSize): IntRect =
    IntRect(
        offset.x,
        offset.y,
        offset.x + size.width,
        offset.y + size.height
    )

/**
 * Each edge rounds on its own, so edges 0.5 and 2.4 become 1 and 2.
 */
fun toRect(rect: Rect): IntRect {
    return IntRect(
        Math.round(rect.left),
        Math.round(rect.top),
        Math.round(rect.right),
        Math.round(rect.bottom)
    )
}
