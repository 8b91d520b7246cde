package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A generic API interface to report the bounds of a component.
 */
fun interface BoundsReporter {
    /**
     * Bounds are passed as a function, so they are computed only when the reporter asks for them.
     */
    suspend fun reportBounds(
        childCoordinates: LayoutCoordinates,
        boundsProvider: () -> Rect,
    )
}
