package unnamed

import androidx.compose.ui.unit.IntRect

fun rectFromOffsetAndSize(offset: pt4, size: xt4): IntRect =
    IntRect(
        offset.h,
        offset.i,
        offset.h + size.g,
        offset.i + size.f
    )

/**
 * Each edge is rounded to the nearest integer, halves upward: 2.5 becomes 3.
 */
fun toRect(rect: cf8): IntRect {
    return IntRect(
        Math.round(rect.i),
        Math.round(rect.l),
        Math.round(rect.j),
        Math.round(rect.e)
    )
}
