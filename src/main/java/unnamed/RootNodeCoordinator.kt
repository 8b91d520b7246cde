/*
 * Lays out a node's children directly: measure runs the node's measure policy over the child
 * measurables, placement notifies the node's measure pass delegate, hit testing walks children
 * topmost first, and drawing paints placed children in z order. A RootLookaheadPlaceable does the
 * same measuring and intrinsics for the lookahead pass using lookahead measurables. It is built at
 * construction when the node has a lookahead root, or later by ensureLookaheadDelegate. measure
 * reads that delegate's constraints while looking ahead, so it has to exist before a lookahead
 * measure. Plain intrinsic queries are forwarded to the layout node.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.node.HitTestResult
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.requireOwner
import androidx.compose.foundation.layout.measure

internal class RootNodeCoordinator(
    layoutNode: LayoutNode,
) : NodeCoordinator(layoutNode) {
    /**
     * The holder is given this coordinator at construction.
     */
    private val modifierHolder = ModifierHolder().apply { updateCoordinator(this@RootNodeCoordinator) }
    override fun modifierHolder(): ModifierHolder = modifierHolder
    /**
     * Creates the lookahead placeable only when none exists, so repeated calls keep the first
     * instance.
     */
    override fun ensureLookaheadDelegate() {
        if (lookaheadDelegate() == null) {
            setLookaheadPlaceable(RootLookaheadPlaceable())
        }
    }

    /**
     * Null unless the node has a lookahead root at construction; ensureLookaheadDelegate can set
     * it later.
     */
    private var lookaheadPlaceable: LookaheadPlaceable? = if (layoutNode.lookaheadRoot() != null) {
        RootLookaheadPlaceable()
    } else {
        null
    }

    override fun lookaheadDelegate(): LookaheadPlaceable? {
        return lookaheadPlaceable
    }

    protected fun setLookaheadPlaceable(placeable: LookaheadPlaceable?) {
        lookaheadPlaceable = placeable
    }

    override fun hitTest(
        hitTestSource: HitTestSource,
        pointerPosition: Long,
        hitTestResult: HitTestResult,
        isTouchEvent: Boolean,
        isInLayer: Boolean,
    ) {
        var isInLayer = isInLayer
        var shouldHitTestChildren = false

        // Children are skipped entirely when the hit test source rejects this node.
        if (hitTestSource.shouldHitTestChildren(layoutNode)) {
            if (withinLayerBounds(pointerPosition)) {
                // Any hit within the bounds is valid for pointer events.
                shouldHitTestChildren = true
            } else {
                // For touch events, we consider a hit to be within the bounds
                // if it is within a rectangle with `minimumTouchTargetSize`
                // on each side.
                if (isTouchEvent) {
                    val distanceFromEdge = distanceInMinimumTouchTarget(pointerPosition, minimumTouchTargetSize())
                    // Only a finite, non-NaN distance counts as inside the enlarged touch target;
                    // such a hit tests children with isInLayer set to false.
                    if (!distanceFromEdge.isInfinite() && !distanceFromEdge.isNaN()) {
                        isInLayer = false
                        shouldHitTestChildren = true
                    }
                }
            }
        }

        if (shouldHitTestChildren) {
            // The children are tested as siblings; the hit depth is restored afterwards.
            hitTestResult.siblingHits {

                // Hit test the children, topmost first
                val children = layoutNode.zSortedChildren()
                val childrenSize = children.size()
                if (childrenSize > 0) {
                    val childrenArray = children.content()
                    // Walks from the last z-sorted child down to index 0, so the topmost child
                    // sees the pointer first; drawContent paints in the reverse order.
                    var index = childrenSize - 1
                    do {
                        val child = childrenArray[index]
                        // Unplaced children are neither hit-tested nor drawn.
                        if (child.isPlaced()) {
                            hitTestSource.childHitTest(
                                child,
                                pointerPosition,
                                hitTestResult,
                                isTouchEvent,
                                isInLayer,
                            )
                            if (hitTestResult.hasHit()) {
                                // After a hit the walk stops unless the result shares input with
                                // siblings; then acceptHits keeps it and the next lower child is
                                // tested. Example: for children A, B, C, a non-sharing hit on C
                                // means A and B are never tested.
                                if (!hitTestResult.shouldSharePointerInputWithSiblings()) {
                                    break
                                }
                                hitTestResult.acceptHits()
                            }
                        }
                        index--
                    } while (index >= 0)
                }
            }
        }
    }

    override fun minIntrinsicWidth(height: Int): Int {
        return layoutNode.minIntrinsicWidth(height)
    }

    override fun maxIntrinsicWidth(height: Int): Int {
        return layoutNode.maxIntrinsicWidth(height)
    }

    override fun minIntrinsicHeight(width: Int): Int {
        return layoutNode.minIntrinsicHeight(width)
    }

    override fun maxIntrinsicHeight(width: Int): Int {
        return layoutNode.maxIntrinsicHeight(width)
    }

    override fun measure(constraints: Long): Placeable {
        // While looking ahead the lookahead delegate's constraints replace the incoming ones; the
        // !! throws if no delegate exists.
        val measureConstraints = if (isLookingAhead()) {
            val delegate = lookaheadDelegate()!!
            delegate.lookaheadConstraints()
        } else {
            constraints
        }

        NodeCoordinator.setMeasurementConstraints(this, measureConstraints)
        val children = layoutNode.children()
        val childrenSize = children.size()
        if (childrenSize > 0) {
            val childrenNodes = children.content()
            var index = 0
            do {
                // Resets each child's measured-by-parent usage to NotUsed before the measure
                // policy runs.
                childrenNodes[index].measurePassDelegate().setMeasuredByParent(LayoutNode.UsageByParent.NotUsed)
                index++
            } while (index < childrenSize)
        }
        // The result is stored before onMeasured runs, and the coordinator itself is returned as
        // the Placeable.
        measureResult = layoutNode.measurePolicy().measure(
            this,
            layoutNode.childMeasurables(),
            measureConstraints,
        )
        onMeasured()
        return this
    }

    override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
        val delegate = lookaheadDelegate()
        // A lookahead delegate answers when present; otherwise the alignment lines owner does,
        // with Int.MIN_VALUE meaning the line has no value.
        return if (delegate != null) {
            delegate.calculateAlignmentLine(alignmentLine)
        } else {
            alignmentLinesOwner().alignmentLines()[alignmentLine] ?: Int.MIN_VALUE
        }
    }

    /**
     * Both onPlace overloads run the base placement first, then the same post-placement step.
     */
    override fun onPlace(position: Long, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) {
        super.onPlace(position, zIndex, layerBlock)
        invalidateLayerIfNeeded()
    }

    override fun onPlace(position: Long, zIndex: Float, layer: GraphicsLayer?) {
        super.onPlace(position, zIndex, layer)
        invalidateLayerIfNeeded()
    }

    private fun invalidateLayerIfNeeded() {
        // A detached coordinator skips the placement callbacks.
        if (!isDetached) {
            onPlaced()
            layoutNode.measurePassDelegate().onNodePlaced()
        }
    }

    override fun drawContent(canvas: Canvas, graphicsLayer: GraphicsLayer) {
        val owner = requireOwner(layoutNode)
        // Draws from index 0 upward, so later z-sorted children paint over earlier ones.
        val children = layoutNode.zSortedChildren()
        val childrenSize = children.size()
        if (childrenSize > 0) {
            val childrenArray = children.content()
            var index = 0
            do {
                val child = childrenArray[index]
                if (child.isPlaced()) {
                    child.draw(canvas, graphicsLayer)
                }
                index++
            } while (index < childrenSize)
        }
        // When the owner shows layout bounds, the border is drawn after the children and so lies
        // on top of them.
        if (owner.showLayoutBounds) {
            drawBorder(canvas, layoutBoundsPaint)
        }
    }

    /**
     * Lookahead counterpart of this coordinator, answering intrinsics and measuring through the
     * node's lookahead variants.
     */
    private inner class RootLookaheadPlaceable : LookaheadPlaceable(this@RootNodeCoordinator) {
        override fun maxIntrinsicWidth(height: Int): Int {
            return layoutNode.maxLookaheadIntrinsicWidth(height)
        }

        override fun minIntrinsicWidth(height: Int): Int {
            return layoutNode.minLookaheadIntrinsicWidth(height)
        }

        override fun minIntrinsicHeight(width: Int): Int {
            return layoutNode.minLookaheadIntrinsicHeight(width)
        }

        override fun maxIntrinsicHeight(width: Int): Int {
            return layoutNode.maxLookaheadIntrinsicHeight(width)
        }

        /**
         * Reads the value from the lookahead layout state, falling back to Int.MIN_VALUE, and
         * records it in alignmentLinesMap, the fallback included.
         */
        override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
            val value = lookaheadLayoutState().alignmentLines()[alignmentLine] ?: Int.MIN_VALUE
            alignmentLinesMap()[alignmentLine] = value
            return value
        }

        override fun placeChildrenFromResult() {
            // Lookahead placement is reported to the node's lookahead pass delegate; !! requires
            // that delegate.
            val coordinator = layoutNode.lookaheadPassDelegate()!!
            coordinator.onNodePlaced()
        }

        override fun measure(constraints: Long): Placeable {
            placeAtPosition(this, constraints)
            val children = layoutNode.children()
            val childrenSize = children.size()
            if (childrenSize > 0) {
                val childrenNodes = children.content()
                var index = 0
                do {
                    // Every child must have a lookahead pass delegate here; the !! throws
                    // otherwise.
                    val childLookaheadPlaceable = childrenNodes[index].lookaheadPassDelegate()!!
                    childLookaheadPlaceable.setMeasuredByParent(LayoutNode.UsageByParent.NotUsed)
                    index++
                } while (index < childrenSize)
            }

            val result = layoutNode.measurePolicy()
                .measure(this, layoutNode.childLookaheadMeasurables(), constraints)

            // The policy result is stored through setMeasureResultFromOwner and this placeable is
            // returned.
            setMeasureResultFromOwner(this, result)
            return this
        }
    }

    companion object {

        /**
         * A single paint shared by all instances for the layout-bounds border: red, 1px wide,
         * stroked.
         */
        private val layoutBoundsPaint = createPaint().apply {
            setColor(Color.Red)
            setStrokeWidth(1.0f)
            setStyle(PaintingStyle.Stroke)
        }
    }
}
