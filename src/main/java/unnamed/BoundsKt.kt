package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.NodeCoordinator

/**
 * Returns the bounds of the layout in its parent's coordinates if the
 * parent is available or 0, 0, width, height if the parent isn't available.
 */
fun LayoutCoordinates.boundsInParentOrZero(): Rect {
    val parent = parentLayoutCoordinates
    return if (parent != null) {
        parent.localBoundingBoxOf(this)
    } else {
        // Without a parent, the rectangle starts at the origin and reflects only this layout's
        // size.
        Rect(0f, 0f, size.width.toFloat(), size.height.toFloat())
    }
}

/**
 * Returns the bounds of the layout in the root's coordinates.
 */
fun LayoutCoordinates.rootBounds(): Rect {
    // The bounds are relative to the topmost coordinates rather than to the window.
    return rootCoordinates().localBoundingBoxOf(this)
}

/**
 * Returns the bounds of the layout clipped to the root's bounds.
 *
 * The edges of the clipped rectangle are calculated based on clamped x/y coordinates of the
 * original rectangle.
 */
fun LayoutCoordinates.clippedBounds(): Rect {
    val rootCoordinates = rootCoordinates()
    // The root size is the clamping area, so a root of zero size makes every layout count as out
    // of view.
    val displayWidth = rootCoordinates.size.width.toFloat()
    val displayHeight = rootCoordinates.size.height.toFloat()

    val unclippedBounds = rootBounds()

    // Clamping coordinates of the unclipped rectangle to ensure they fit within the root's bounds
    val clampedLeft = unclippedBounds.left.coerceIn(0f, displayWidth)
    val clampedTop = unclippedBounds.top.coerceIn(0f, displayHeight)
    val clampedRight = unclippedBounds.right.coerceIn(0f, displayWidth)
    val clampedBottom = unclippedBounds.bottom.coerceIn(0f, displayHeight)

    // Verifying if the widget is out of the viewport
    val isOutOfViewport = clampedLeft == clampedRight || clampedTop == clampedBottom

    // For example, left -50 and right -10 both clamp to 0, which leaves zero width and gives
    // Rect.Zero.
    if (isOutOfViewport) {
        return Rect.Zero
    }

    // The clamped corners are in root-local space. Mapping all four corners and taking the min and
    // max keeps the result axis-aligned even if the root transform rotates or flips them.
    val coordinateTopLeft = rootCoordinates.localToRoot(Offset(clampedLeft, clampedTop))
    val coordinateTopRight = rootCoordinates.localToRoot(Offset(clampedRight, clampedTop))
    val coordinateBottomRight = rootCoordinates.localToRoot(Offset(clampedRight, clampedBottom))
    val coordinateBottomLeft = rootCoordinates.localToRoot(Offset(clampedLeft, clampedBottom))

    // Clipped X coordinate
    val minXBound = minOf(
        coordinateTopLeft.x,
        coordinateTopRight.x,
        coordinateBottomLeft.x,
        coordinateBottomRight.x
    )
    val maxXBound = maxOf(
        coordinateTopLeft.x,
        coordinateTopRight.x,
        coordinateBottomLeft.x,
        coordinateBottomRight.x
    )

    // Clipped Y coordinate
    val minYBound = minOf(
        coordinateTopLeft.y,
        coordinateTopRight.y,
        coordinateBottomLeft.y,
        coordinateBottomRight.y
    )
    val maxYBound = maxOf(
        coordinateTopLeft.y,
        coordinateTopRight.y,
        coordinateBottomLeft.y,
        coordinateBottomRight.y
    )

    return Rect(
        minXBound,
        minYBound,
        maxXBound,
        maxYBound,
    )
}

/**
 * Returns the root [LayoutCoordinates] of the layout
 */
fun LayoutCoordinates.rootCoordinates(): LayoutCoordinates {
    // First climbs to the topmost parent layout, whose coordinator may still be wrapped by outer
    // ones.
    var rootCoordinates = this
    var parentCoordinates = rootCoordinates.parentLayoutCoordinates

    while (parentCoordinates != null) {
        rootCoordinates = parentCoordinates
        parentCoordinates = rootCoordinates.parentLayoutCoordinates
    }

    // we create a variable 'coordinator' that keeps going down the chain
    // of wrappedBy until we find the root node coordinator
    var coordinator = rootCoordinates as? NodeCoordinator ?: return rootCoordinates
    while (coordinator.wrappedBy != null) {
        coordinator = coordinator.wrappedBy!!
    }
    return coordinator
}

/**
 * Returns the [localToWindow] position of the current layout as a [Offset]
 */
fun LayoutCoordinates.localPositionInRoot() = localToWindow(Offset.Zero)

/**
 * Returns the [LayoutCoordinates.localToRoot] position of the current layout as a [Offset]
 */
fun LayoutCoordinates.rootPosition() = localToRoot(relativeToLocal = Offset.Zero)
