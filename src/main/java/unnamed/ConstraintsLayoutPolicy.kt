/*
 * Reports a size equal to the incoming maximum width and height, and never measures or places any
 * children.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints

private object ConstraintsLayoutPolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // An unbounded axis has an infinite max, which cannot be a layout size, so zero is used.
        // For example, a bounded width of 300 with unbounded height gives 300x0.
        val containerWidth =
            if (constraints.hasBoundedWidth) constraints.maxWidth else 0
        val containerHeight =
            if (constraints.hasBoundedHeight) constraints.maxHeight else 0
        return layout(containerWidth, containerHeight) {}
    }
}
