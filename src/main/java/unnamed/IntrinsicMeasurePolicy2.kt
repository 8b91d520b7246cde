/*
 * Lets a layout policy written as a single measure function also answer Compose intrinsic size
 * queries. Each default intrinsic method wraps the children in IntrinsicSizeModifier with the
 * matching min-or-max mode and dimension. It then runs measure in a LayoutScopeAdapter built from
 * the receiver and its layout direction, and returns the width or height of the result.
 * Implementers supply only measure.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.createConstraints

public interface IntrinsicMeasurePolicy2 {
    public fun LayoutScope2.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult


    /**
     * The given height is passed only as the maximum height constraint, and the measured width of
     * the result is the answer.
     */
    public fun LayoutAware.minIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int {
        return LayoutScopeAdapter(this, layoutDirection)
            .measure(
                measurables.map { measurable ->
                    IntrinsicSizeModifier(measurable, MinMaxMode.Min, WidthHeightMode.Width)
                },
                createConstraints(
                    maxHeight = height
                )
            ).width
    }

    public fun LayoutAware.maxIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int {
        return LayoutScopeAdapter(this, layoutDirection)
            .measure(
                measurables.map { measurable ->
                    IntrinsicSizeModifier(measurable, MinMaxMode.Max, WidthHeightMode.Width)
                },
                createConstraints(
                    maxHeight = height
                )
            ).width
    }

    /**
     * Mirrors the width queries: width sets only the maximum width constraint, and the result's
     * height is returned.
     */
    public fun LayoutAware.minIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int {
        return LayoutScopeAdapter(this, layoutDirection)
            .measure(
                measurables.map { measurable ->
                    IntrinsicSizeModifier(measurable, MinMaxMode.Min, WidthHeightMode.Height)
                },
                createConstraints(
                    maxWidth = width
                )
            ).height
    }

    public fun LayoutAware.maxIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int {
        return LayoutScopeAdapter(this, layoutDirection)
            .measure(
                measurables.map { measurable ->
                    IntrinsicSizeModifier(measurable, MinMaxMode.Max, WidthHeightMode.Height)
                },
                createConstraints(
                    maxWidth = width
                )
            ).height
    }
}
