package unnamed

import androidx.compose.ui.unit.Dp

/**
 * An immutable size made of a [width] and a [height] in [Dp], packed into one [Long].
 */
@JvmInline
public value class DpSize(private val packedValue: Long) {

    /**
     * Compares bit patterns, because NaN never equals itself as a float.
     */
    override fun toString(): String = if (packedValue != 0x7FC000007FC00000L) {
        "$width x $height"
    } else {
        "DpSize.Unspecified"
    }

    public companion object {
        /**
         * A [DpSize] with 0 dp width and 0 dp height.
         */
        public val Zero: DpSize = DpSize(0L)

        /**
         * A [DpSize] whose width and height are both unspecified (NaN).
         */
        public val Unspecified: DpSize = DpSize(0x7FC000007FC00000L)
    }

    /**
     * The horizontal extent of this size.
     */
    public val width: Dp
        get() = Dp(Float.fromBits((packedValue shr 32).toInt()))

    /**
     * The vertical extent of this size.
     */
    public val height: Dp
        get() = Dp(Float.fromBits((packedValue and 0xffffffffL).toInt()))

    /**
     * Returns a copy of this size with the given [width] and [height].
     */
    public fun copy(width: Dp = this.width, height: Dp = this.height): DpSize =
        DpSize((width.value.toRawBits().toLong() shl 32) or (height.value.toRawBits().toLong() and 0xffffffffL))
}
