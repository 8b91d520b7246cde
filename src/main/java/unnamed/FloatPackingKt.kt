/*
 * Packs two floats into one Long by raw bits, the first in the high half and the second in the low
 * half.
 */
package unnamed

fun packOffset(x: Float, y: Float) = PackedOffset(
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFF)
)

fun packSize(width: Float, height: Float) = PackedSize(
    (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFF)
)

inline fun lerpFloat(start: Float, stop: Float, fraction: Float): DimensionValue =
    DimensionValue(lerp(start, stop, fraction))
