/*
 * Measures every child with the incoming constraints and sizes the stack to the widest and tallest
 * child. It places all children at the top-left so they overlap. The measured size is also written
 * into the holder's state, gated by lookAheadPassed, which persists across measure calls on the
 * same instance. Each intrinsic method returns the maximum of the children's matching intrinsic,
 * or 0 when there are no children.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints

private class StackMeasurePolicy(private val stateHolder: StackStateHolder) : MeasurePolicy2 {
    private var lookAheadPassed = false

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Children get the parent's constraints unchanged, so none is limited by a sibling's size.
        val placeables = measurables.map { it.measure(constraints) }
        // Width and height maxima are taken independently: children of 100x20 and 40x80 give a
        // 100x80 box, and no children give 0x0.
        val boxWidth = placeables.maxByOrNull { it.width }?.width ?: 0
        val boxHeight = placeables.maxByOrNull { it.height }?.height ?: 0

        // A lookahead pass always updates the size; other passes update it only
        // until a lookahead pass has run.
        if (isDismissible()) {
            // The flag is never reset, so once isDismissible() has returned true, later passes
            // where it returns false leave the stored size as it was.
            lookAheadPassed = true
            stateHolder.state.value = IntSizeUtils.create(boxWidth, boxHeight)
        } else if (!lookAheadPassed) {
            stateHolder.state.value = IntSizeUtils.create(boxWidth, boxHeight)
        }

        // Children are placed in list order at (0,0), so later children draw over earlier ones.
        return layout(boxWidth, boxHeight) {
            placeables.forEach {
                it.place(0, 0)
            }
        }
    }

    override fun LayoutAware.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ) = when {
        measurables.isEmpty() -> 0
        else -> measurables[0].minIntrinsicWidth(height).let {
            var maxWidth = it
            // With a single child the range 1..0 is empty, so that child's value is returned
            // unchanged.
            for (index in 1..measurables.lastIndex) {
                val width = measurables[index].minIntrinsicWidth(height)
                if (width > maxWidth) maxWidth = width
            }
            maxWidth
        }
    }

    override fun LayoutAware.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ) = when {
        measurables.isEmpty() -> 0
        else -> measurables[0].minIntrinsicHeight(width).let {
            var maxHeight = it
            for (index in 1..measurables.lastIndex) {
                val height = measurables[index].minIntrinsicHeight(width)
                if (height > maxHeight) maxHeight = height
            }
            maxHeight
        }
    }

    override fun LayoutAware.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ) = when {
        measurables.isEmpty() -> 0
        else -> measurables[0].maxIntrinsicWidth(height).let {
            var maxWidth = it
            for (index in 1..measurables.lastIndex) {
                val width = measurables[index].maxIntrinsicWidth(height)
                if (width > maxWidth) maxWidth = width
            }
            maxWidth
        }
    }

    override fun LayoutAware.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ) = when {
        measurables.isEmpty() -> 0
        else -> measurables[0].maxIntrinsicHeight(width).let {
            var maxHeight = it
            for (index in 1..measurables.lastIndex) {
                val height = measurables[index].maxIntrinsicHeight(width)
                if (height > maxHeight) maxHeight = height
            }
            maxHeight
        }
    }
}
