package unnamed

import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * Presets below use BiasAlignment with horizontal bias first, then vertical: -1 is start or top, 0
 * center, 1 end or bottom.
 */
fun interface Alignment {

    /**
     * Given content size and available space, returns the content position; layoutDirection lets
     * an implementation swap start and end.
     */
    fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long

    /**
     * Single-axis alignment that takes the layout direction into account.
     */
    fun interface HorizontalAlignment {
        /**
         * Works on Int sizes and offsets, unlike the Long-based two-dimensional align.
         */
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    /**
     * Single-axis alignment that does not depend on the layout direction.
     */
    fun interface VerticalAlignment {
        /**
         * Takes no layoutDirection, so an implementation returns the same offset for every
         * direction.
         */
        fun align(size: Int, space: Int): Int

    }

    /**
     * Each preset is one shared instance, created once with the companion.
     */
    companion object {

        // Two dimensional alignments:

        /**
         * Align the element to the top start.
         */
        val TopStart: Alignment = BiasAlignment(-1f, -1f)


        /**
         * Align the element to the top center.
         */
        val TopCenter: Alignment = BiasAlignment(0f, -1f)

        /**
         * Align the element to the top end.
         */
        val TopEnd: Alignment = BiasAlignment(1f, -1f)

        /**
         * Align the element to the center start.
         */
        val CenterStart: Alignment = BiasAlignment(-1f, 0f)

        /**
         * Align the element to the center, both horizontally and vertically.
         */
        val Center: Alignment = BiasAlignment(0f, 0f)

        /**
         * Align the element to the center end.
         */
        val CenterEnd: Alignment = BiasAlignment(1f, 0f)

        /**
         * Align the element to the bottom start.
         */
        val BottomStart: Alignment = BiasAlignment(-1f, 1f)


        /**
         * Align the element to the bottom center.
         */
        val BottomCenter: Alignment = BiasAlignment(0f, 1f)

        /**
         * Align the element to the bottom end.
         */
        val BottomEnd: Alignment = BiasAlignment(1f, 1f)

        // Single dimensional alignments:

        /**
         * Align horizontally to the start.
         */
        val Start: HorizontalAlignment = BiasAlignment.Horizontal(-1f)

        /**
         * Align horizontally to the center.
         */
        val CenterHorizontally: HorizontalAlignment = BiasAlignment.Horizontal(0f)

        /**
         * Align horizontally to the end.
         */
        val End: HorizontalAlignment = BiasAlignment.Horizontal(1f)

        /**
         * Align vertically to the top.
         */
        val Top: VerticalAlignment = BiasAlignment.Vertical(-1f)

        /**
         * Center the element vertically.
         */
        val CenterVertically: VerticalAlignment = BiasAlignment.Vertical(0f)

        /**
         * Align vertically to the bottom.
         */
        val Bottom: VerticalAlignment = BiasAlignment.Vertical(1f)
    }
}

/**
 * The presets' alignment: each bias runs from -1 (start or top) through 0 (center) to 1 (end or
 * bottom), and a right-to-left layout mirrors the horizontal bias. The two-dimensional align packs
 * width and x in the high 32 bits, height and y in the low 32 bits, as IntSize and IntOffset do.
 */
data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {
    override fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long {
        val x = Horizontal(horizontalBias)
            .align((size shr 32).toInt(), (space shr 32).toInt(), layoutDirection)
        val y = Vertical(verticalBias).align(size.toInt(), space.toInt())
        return (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
    }

    data class Horizontal(val bias: Float) : Alignment.HorizontalAlignment {
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            val resolvedBias = if (layoutDirection == LayoutDirection.Ltr) bias else -bias
            return ((space - size) / 2f * (1 + resolvedBias)).roundToInt()
        }
    }

    data class Vertical(val bias: Float) : Alignment.VerticalAlignment {
        override fun align(size: Int, space: Int): Int = ((space - size) / 2f * (1 + bias)).roundToInt()
    }
}
