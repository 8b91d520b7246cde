/*
 * Base for pointer input handlers: it keeps nullable layout coordinates that callers set from
 * outside, and leaves attachment, detach and event handling to subclasses.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.layout.LayoutCoordinates

abstract class PointerInputNode2 {

    private var layoutCoordinates: LayoutCoordinates? = null
    fun getLayoutCoordinates(): LayoutCoordinates? {
        return layoutCoordinates
    }

    fun setLayoutCoordinates(other: LayoutCoordinates?) {
        layoutCoordinates = other
    }

    abstract val isAttached: Boolean

    abstract fun onDetach()

    /**
     * Subclasses that do not override this report false.
     */
    open val isEnabledForEvents: Boolean
        get() = false

    abstract fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: Long)
}
