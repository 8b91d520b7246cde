/*
 * Copies the four edge coordinates of a Bounds into a Rect2.
 */
package unnamed

fun Bounds.toRect2(): Rect2 =
    Rect2(
        minX = minX,
        minY = minY,
        maxX = maxX,
        maxY = maxY,
    )
