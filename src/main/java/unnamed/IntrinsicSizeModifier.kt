/*
 * Wraps an intrinsic measurable as a measurable whose measure returns a fixed-size placeable built
 * from one intrinsic dimension instead of a real measurement. Intrinsic queries and parent data
 * pass straight through to the wrapped object. The chosen axis takes the min or max intrinsic for
 * the other axis's maximum constraint; the other axis takes that maximum when bounded, otherwise
 * 32767.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.android.minIntrinsicWidth
import androidx.compose.ui.unit.Constraints

/**
 * Reports the intrinsic size of [measurable] along one axis instead of measuring it.
 */
internal class IntrinsicSizeModifier(
    private val measurable: IntrinsicMeasurable,
    private val minMax: MinMaxMode,
    private val widthHeight: WidthHeight,
) : Measurable {

    /**
     * Forwarded so parent data set on the wrapped node stays visible to the parent layout.
     */
    override val parentData: Any?
        get() = measurable.parentData

    override fun minIntrinsicWidth(height: Int): Int = measurable.minIntrinsicWidth(height)

    override fun maxIntrinsicWidth(height: Int): Int = measurable.maxIntrinsicWidth(height)

    override fun minIntrinsicHeight(width: Int): Int = measurable.minIntrinsicHeight(width)

    override fun maxIntrinsicHeight(width: Int): Int = measurable.maxIntrinsicHeight(width)

    /**
     * For example, Width with Max under maxHeight 100 gives maxIntrinsicWidth(100) by 100; with
     * unbounded height the same width by 32767.
     */
    override fun measure(constraints: Constraints): Placeable {
        return if (widthHeight == WidthHeight.Width) {
            val width = if (minMax == MinMaxMode.Max) {
                measurable.maxIntrinsicWidth(constraints.maxHeight)
            } else {
                measurable.minIntrinsicWidth(constraints.maxHeight)
            }
            val height = if (constraints.hasBoundedHeight) {
                constraints.maxHeight
            } else {
                32767
            }

            FixedSizePlaceable(width, height)
        } else {
            val height = if (minMax == MinMaxMode.Max) {
                measurable.maxIntrinsicHeight(constraints.maxWidth)
            } else {
                measurable.minIntrinsicHeight(constraints.maxWidth)
            }
            val width = if (constraints.hasBoundedWidth) {
                constraints.maxWidth
            } else {
                32767
            }

            FixedSizePlaceable(width, height)
        }
    }
}
