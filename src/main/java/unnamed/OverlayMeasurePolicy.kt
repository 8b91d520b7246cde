package unnamed

import kotlin.math.max
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

/** OverlayMeasurePolicy is a [LayoutNode.NoIntrinsicsMeasurePolicy] that defaults to
 * the largest width of all children as the width and largest height of all children
 * as the height of this [Layout]. Children are stacked on top of each other at the origin */
object OverlayMeasurePolicy : LayoutNode.NoIntrinsicsMeasurePolicy("Undefined intrinsics block and it is required") {

    override fun LayoutScope2.measure(
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        // With no children the layout takes the smallest size the constraints allow.
        return if (measurables.isEmpty()) {
            layout(
                width = constraints.minWidth,
                height = constraints.minHeight
            ) {}
        } else if (measurables.size == 1) {
            val placeable = measurables[0].measure(constraints)
            layout(
                width = constraints.constrainWidth(placeable.width),
                height = constraints.constrainHeight(placeable.height)
            ) { placeable.placeWithLayer(0, 0) }
        } else {
            // Every child is measured before any is placed, because the layout size depends on the
            // largest child.
            val placeables = ArrayList<Placeable>(measurables.size)
            for (i in measurables.indices) {
                placeables.add(measurables[i].measure(constraints))
            }

            var maxWidth = 0
            var maxHeight = 0
            for (i in placeables.indices) {
                val placeable = placeables[i]
                maxWidth = max(placeable.width, maxWidth)
                maxHeight = max(placeable.height, maxHeight)
            }

            // Size is the largest width and largest height across children, then clamped; children
            // 100x40 and 60x80 give 100x80.
            layout(
                width = constraints.constrainWidth(maxWidth),
                height = constraints.constrainHeight(maxHeight)
            ) {
                for (i in placeables.indices) {
                    placeables[i].placeWithLayer(0, 0)
                }
            }
        }
    }
}
