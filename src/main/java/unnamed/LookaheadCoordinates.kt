/*
 * Exposes a layout's lookahead size and position through the LayoutCoordinates interface. Mapping
 * between two lookahead coordinates subtracts their positions in the closest shared lookahead
 * ancestor. Without one, it measures each side from its root lookahead delegate and passes the
 * point to the coordinators that wrap those roots. Bounds, matrix transforms and attachment go
 * straight to the node's coordinator. Window and screen conversions also go through it, shifted by
 * offsetFromRoot.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.round

internal class LookaheadCoordinates(private val lookaheadDelegate: LookaheadDelegate) :
    LayoutCoordinates {

    val nodeCoordinator get() = lookaheadDelegate.coordinator

    override val size: IntSize
        get() = IntSize(lookaheadDelegate.width, lookaheadDelegate.height)

    override val parentLayoutCoordinates: LayoutCoordinates?
        get() {
            // A detached read throws; null is returned only when there is no wrapping coordinator
            // or it has no lookahead delegate.
            if (!isAttached) {
                throwIllegalStateException(
                    "LayoutCoordinate operations are only valid when isAttached is true"
                )
            }
            return nodeCoordinator.layoutNode.outerCoordinator.wrappedBy?.lookaheadDelegate
                ?.coordinates
        }

    override fun localPositionOf(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Offset
    ): Offset = localPositionOfWithMotion(sourceCoordinates, relativeToSource, true)

    override fun localPositionOfWithMotion(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Offset,
        includeMotionFrameOfReference: Boolean
    ): Offset {
        if (sourceCoordinates is LookaheadCoordinates) {
            val source = sourceCoordinates.lookaheadDelegate
            source.coordinator.onCoordinatesUsed()
            val commonAncestor = nodeCoordinator
                .findCommonAncestor(source.coordinator).lookaheadDelegate
            return if (commonAncestor != null) { // We have a common ancestor, no need to consider sub-compositions to offset.
                // Rounding makes the result whole numbers. Example: source at (10, 20) in the
                // ancestor, relativeToSource (1.4, 2.6) rounding to (1, 3), this node at (4, 5)
                // gives (7, 18).
                val position = source.positionIn(
                    commonAncestor,
                    !includeMotionFrameOfReference
                ) + relativeToSource.round() -
                    lookaheadDelegate.positionIn(commonAncestor, !includeMotionFrameOfReference)
                Offset(position.x.toFloat(), position.y.toFloat())
            } else { // No common lookahead ancestor: map through the root delegates' parent coordinators
                // Each side is measured from its own root lookahead delegate, plus that root's
                // position.
                val sourceDelegate = findRootLookaheadDelegate(source)
                val srcPosition = source.positionIn(
                    sourceDelegate,
                    !includeMotionFrameOfReference
                ) + sourceDelegate.position + relativeToSource.round()
                val dstDelegate = findRootLookaheadDelegate(lookaheadDelegate)
                val position = srcPosition - (
                    lookaheadDelegate.positionIn(dstDelegate, !includeMotionFrameOfReference) +
                        dstDelegate.position
                    )
                val positionOfSourceOnDst =
                    Offset(position.x.toFloat(), position.y.toFloat())
                // Each root lookahead delegate must have a wrapping coordinator here, since the !!
                // throws when wrappedBy is null.
                dstDelegate.coordinator.wrappedBy!!.localPositionOfWithMotion(
                    sourceDelegate.coordinator.wrappedBy!!,
                    positionOfSourceOnDst,
                    includeMotionFrameOfReference
                )
            }
        }

        // The source coordinates are not lookahead coordinates.
        val rootDelegate = findRootLookaheadDelegate(lookaheadDelegate)
        // Two parts are summed: the point mapped from the root's lookahead coordinates to this
        // node, plus the source origin's position in the root coordinator's regular coordinates.
        return localPositionOfWithMotion(
            rootDelegate.lookaheadLayoutCoordinates,
            relativeToSource,
            includeMotionFrameOfReference
        ) + rootDelegate.coordinator.coordinates.localPositionOfWithMotion(
            sourceCoordinates,
            Offset.Zero,
            includeMotionFrameOfReference
        )
    }

    override fun localBoundingBoxOf(
        sourceCoordinates: LayoutCoordinates,
        clipBounds: Boolean
    ): Rect = nodeCoordinator.localBoundingBoxOf(sourceCoordinates, clipBounds)

    override fun transformFrom(sourceCoordinates: LayoutCoordinates, matrix: FloatArray) {
        nodeCoordinator.transformFrom(sourceCoordinates, matrix)
    }

    override fun transformToScreen(matrix: FloatArray) {
        nodeCoordinator.transformToScreen(matrix)
    }

    /**
     * The difference between the root origin's position in this node's lookahead space and in its
     * regular space. Example: (-50, -30) lookahead and (-40, -30) regular give (-10, 0).
     */
    private fun offsetFromRoot(): Offset {
        val rootDelegate = findRootLookaheadDelegate(lookaheadDelegate)
        val rootCoordinates = rootDelegate.coordinates
        return localPositionOf(
            rootCoordinates,
            Offset.Zero
        ) - nodeCoordinator.localPositionOf(
            rootDelegate.coordinator,
            Offset.Zero
        )
    }

    /**
     * With offsetFromRoot (-10, 0), local (5, 5) reaches the coordinator as (-5, 5).
     */
    override fun localToWindow(relativeToLocal: Offset): Offset =
        nodeCoordinator.localToWindow(relativeToLocal + offsetFromRoot())

    /**
     * Here the offset is added to the coordinator's result, not to its input.
     */
    override fun windowToLocal(relativeToWindow: Offset): Offset =
        nodeCoordinator.windowToLocal(relativeToWindow) + offsetFromRoot()

    override fun localToScreen(relativeToLocal: Offset): Offset =
        nodeCoordinator.localToScreen(relativeToLocal + offsetFromRoot())

    override fun screenToLocal(relativeToScreen: Offset): Offset =
        nodeCoordinator.screenToLocal(relativeToScreen) + offsetFromRoot()

    /**
     * This attachment flag gates parentLayoutCoordinates.
     */
    override val isAttached: Boolean
        get() = nodeCoordinator.isAttached
}
