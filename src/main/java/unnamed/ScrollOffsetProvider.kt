package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.Density

/**
 * Both the bounds and the returned delta are packed into a Long.
 */
internal interface ScrollOffsetProvider {
    /**
     * Computes offset delta based on the event
     *
     * @receiver scope in which the offset computation is performed
     * @param event event that occurred
     * @param bounds bounds, packed into a [Long]
     *
     * @return delta offset to apply for sources
     */
    fun Density.computeOffset(event: PointerEvent, bounds: Long): Long
}
