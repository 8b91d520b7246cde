/*
 * Base for the lookahead side of a layout coordinator. It places itself and its children, and
 * answers size, density, parent data and alignment questions by delegating to the coordinator. A
 * subclass sets _measureResult after measuring, which updates measuredSize and reports alignment
 * line changes to the owner. placeAt then records the position and places children from that
 * result. Parent and child lookahead placeables are reached through the coordinator's wrappedBy
 * and wrapped links.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.LookaheadLayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.AlignmentLinesOwner
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal abstract class LookaheadPlaceable(
    val coordinator: NodeCoordinator
) : Placeable(), Measurable {
    override var position: IntOffset = IntOffset.Zero

    /**
     * Copy of the last reported alignment lines, created on the first change and compared against
     * each new result.
     */
    private var oldAlignmentLines: MutableMap<AlignmentLine, Int>? = null

    val lookaheadLayoutCoordinates = LookaheadLayoutCoordinates(this)

    protected val cachedAlignmentLinesMap: MutableMap<AlignmentLine, Int> = mutableMapOf()

    /**
     * Set by a subclass's measure. Keeps measuredSize in step with the result: a null result gives
     * a zero size.
     */
    protected var _measureResult: MeasureResult? = null
        set(result) {
            result?.let {
                measuredSize = IntSize(it.width, it.height)
            } ?: run { measuredSize = IntSize.Zero }
            // Only a new, non-null result is checked. A change is reported when the old or new
            // lines are non-empty and they differ, so two empty maps never trigger a notification.
            if (field != result && result != null) {
                // Alignment lines changed: notify the owner and remember the new ones
                if ((oldAlignmentLines?.isNotEmpty() == true || result.alignmentLines.isNotEmpty()) &&
                    result.alignmentLines != oldAlignmentLines
                ) {
                    alignmentLinesOwner.alignmentLines.onAlignmentsChanged()
                    val oldLines = oldAlignmentLines
                        ?: mutableMapOf<AlignmentLine, Int>().also { oldAlignmentLines = it }
                    // Reuses the same map, cleared and refilled, rather than keeping the result's
                    // own map.
                    oldLines.clear()
                    oldLines.putAll(result.alignmentLines)
                }
            }
            field = result
        }

    override val layoutNode: LayoutNode
        get() = coordinator.layoutNode

    override fun placeSelf() {
        placeAt(position, 0f, null)
    }

    private fun placeAtPosition(position: IntOffset) {
        // Only a real move updates position and notifies children and position observers; an equal
        // offset skips all of that.
        if (this.position != position) {
            this.position = position
            layoutNode.layoutDelegate
                .lookaheadPassDelegate?.notifyChildrenUsingCoordinatesWhilePlacing()
            notifyPositionChanged(coordinator)
        }
        if (!isPlacingForAlignment) {
            captureRulers(measureResult)
        }
    }

    final override fun placeAt(
        position: IntOffset,
        zIndex: Float,
        layerBlock: (GraphicsLayerScope.() -> Unit)?
    ) {
        placeAtPosition(position)
        // Shallow placing stops after positioning and leaves children unplaced.
        if (isShallowPlacing) {
            return
        }
        placeChildren()
    }

    abstract override fun maxIntrinsicHeight(width: Int): Int

    open val alignmentLinesOwner: AlignmentLinesOwner
        get() = coordinator.layoutNode.layoutDelegate.lookaheadAlignmentLinesOwner!!

    fun getAlignmentLinePosition(alignmentLine: AlignmentLine): Int =
        cachedAlignmentLinesMap[alignmentLine] ?: Int.MIN_VALUE

    val constraints: Long
        get() = measurementConstraints

    abstract override fun minIntrinsicWidth(height: Int): Int

    abstract override fun maxIntrinsicWidth(height: Int): Int

    val size: IntSize
        get() = IntSize(width, height)

    override val parentData: Any?
        get() = coordinator.parentData

    protected open fun placeChildren() {
        measureResult.placeChildren()
    }

    fun placeRelative(position: IntOffset) {
        // Adds innerOffset() before positioning, so (10,0) with an inner offset of (3,5) gives
        // (13,5). Unlike placeAt, this does not place children.
        placeAtPosition(position + innerOffset())
    }

    override val density: Float
        get() = coordinator.density

    override val layoutDirection: LayoutDirection
        get() = coordinator.layoutDirection

    /** Sums the positions of all lookahead placeables up to [ancestor]. */
    fun positionIn(ancestor: LookaheadPlaceable, excludingAgnosticOffset: Boolean): IntOffset {
        var aggregatedOffset = IntOffset.Zero
        var lookaheadPlaceable = this
        // Walks outward through wrappedBy until it reaches ancestor and returns zero when this is
        // the ancestor. The ancestor must lie on this chain, otherwise a missing wrappedBy or
        // lookaheadDelegate throws.
        while (lookaheadPlaceable != ancestor) {
            // Offset-agnostic positions are skipped only when excludingAgnosticOffset is true;
            // otherwise positions (5,0) and (0,7) sum to (5,7).
            if (!lookaheadPlaceable.isOffsetAgnostic || !excludingAgnosticOffset) {
                aggregatedOffset += lookaheadPlaceable.position
            }
            lookaheadPlaceable = lookaheadPlaceable.coordinator.wrappedBy!!.lookaheadDelegate!!
        }
        return aggregatedOffset
    }

    override val child: Placeable?
        get() = coordinator.wrapped?.lookaheadDelegate

    override val coordinates: LayoutCoordinates
        get() = lookaheadLayoutCoordinates

    /**
     * Lets callers test for a result without the exception that measureResult throws.
     */
    override val hasMeasureResult: Boolean
        get() = _measureResult != null

    override val measureResult: MeasureResult
        get() = _measureResult
            ?: throw IllegalStateException("LookaheadDelegate has not been measured yet when measureResult is requested.")

    override val isLookingAhead: Boolean
        get() = true

    override val parent: Placeable?
        get() = coordinator.wrappedBy?.lookaheadDelegate

    override val fontScale: Float
        get() = coordinator.fontScale

    abstract override fun minIntrinsicHeight(width: Int): Int
}
