/*
 * Stores layout bounds by main and cross axis, packed into a Compose Constraints with the main
 * axis in the width slots and the cross axis in the height slots. The orientation-taking
 * constructor reads real width and height bounds into that layout. applyOrientation turns the
 * packed value back into real Constraints for the same orientation. modifyConstraints copies the
 * value, replacing only the bounds passed in.
 */
package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.foundation.gestures.Orientation

// Constraints expressed along the main and cross axes instead of width and height.
@JvmInline
internal value class AxisConstraints private constructor(private val value: Constraints) {
    constructor(mainAxisMin: Int, mainAxisMax: Int, crossAxisMin: Int, crossAxisMax: Int) : this(
        Constraints(mainAxisMin, mainAxisMax, crossAxisMin, crossAxisMax)
    )

    /**
     * For Vertical, the height bounds become the main axis. For example, a height range of 0..500
     * with width 100..100 gives main 0..500 and cross 100..100.
     */
    constructor(c: Constraints, orientation: Orientation) : this(
        mainAxisMin = if (orientation == Orientation.Horizontal) c.minWidth else c.minHeight,
        mainAxisMax = if (orientation == Orientation.Horizontal) c.maxWidth else c.maxHeight,
        crossAxisMin = if (orientation == Orientation.Horizontal) c.minHeight else c.minWidth,
        crossAxisMax = if (orientation == Orientation.Horizontal) c.maxHeight else c.maxWidth
    )

    fun modifyConstraints(
        mainAxisMin: Int = value.minWidth,
        mainAxisMax: Int = value.maxWidth,
        crossAxisMin: Int = value.minHeight,
        crossAxisMax: Int = value.maxHeight
    ): AxisConstraints {
        return AxisConstraints(
            mainAxisMin,
            mainAxisMax,
            crossAxisMin,
            crossAxisMax
        )
    }

    /**
     * Inverse of the orientation constructor: Horizontal keeps the slots as they are, and any
     * other orientation swaps width and height back.
     */
    fun applyOrientation(orientation: Orientation): Constraints {
        return when (orientation) {
            Orientation.Horizontal ->
                Constraints(
                    minWidth = value.minWidth,
                    maxWidth = value.maxWidth,
                    minHeight = value.minHeight,
                    maxHeight = value.maxHeight,
                )
            else -> Constraints(
                minWidth = value.minHeight,
                maxWidth = value.maxHeight,
                minHeight = value.minWidth,
                maxHeight = value.maxWidth,
            )
        }
    }
}
