/*
 * Lays out at the minimum size the constraints allow and ignores every child, so nothing is
 * measured or placed.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints

private object MeasurePolicyObject : MeasurePolicy {
    /**
     * One shared lambda, so no placement block is created on each measure pass.
     */
    private val emptyBlock: Placeable.PlacementScope.() -> Unit = {}

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult =
        layout(constraints.minWidth, constraints.minHeight, placementBlock = emptyBlock)
}
