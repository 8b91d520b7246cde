/*
 * Lays out text children at rectangles supplied by placements() and link children through
 * measureLinks(), in a layout that takes the maximum width and height of the constraints.
 */
package unnamed

import kotlin.math.floor
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.createConstraints

internal class LinkMeasurePolicy(
    private val shouldMeasureLinks: () -> Boolean,
    private val placements: () -> List<Rect?>?
) : IntrinsicMeasurePolicy2 {

    override fun LayoutScope2.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Children without MeasurePolicyParentData are matched to placements by index, so the
        // placement list must not be longer than this filtered list; a null rect skips its child.
        val textMeasurables = measurables.filter { it.parentData !is MeasurePolicyParentData }
        val measuredPlaceables: List<Pair<Placeable, IntOffset>>? =
            placements()?.mapIndexedNotNull { index, rectF ->
                rectF?.let {
                    // Each child is limited to its rect's size rounded down and placed at its
                    // rounded top-left corner; e.g. a rect at (10.4, 3.6) with width 50.9 gives
                    // max width 50 at offset (10, 4).
                    textMeasurables[index].measure(
                        createConstraints(
                            maxWidth = floor(rectF.width).toInt(),
                            maxHeight = floor(rectF.height).toInt()
                        )
                    ) to intOffset(
                        Math.round(rectF.left),
                        Math.round(rectF.top)
                    )
                }
            }
        val linkMeasurables = measurables.filter { it.parentData is MeasurePolicyParentData }
        val lazyLinks = measureLinks(linkMeasurables, shouldMeasureLinks)

        return layout(
            constraints.maxWidth,
            constraints.maxHeight
        ) {
            // Place the laid out composables
            measuredPlaceables?.forEach { (placeable, position) ->
                placeable.place(position)
            }

            // Links with no position callback, or whose callback returns null, are placed at the
            // origin.
            lazyLinks?.forEach { (placeable, placeRequest) ->
                placeable.place(placeRequest?.invoke() ?: IntOffset.Zero)
            }
        }
    }
}
