package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.node.DelegatableNode

/**
 * Receives pointer events dispatched to a node.
 */
internal interface PointerInputHandler : DelegatableNode {
    /**
     * Called with a [PointerEvent] for the given [pass] and the node's [bounds].
     */
    fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: Long
    )

    /**
     * Called when pointer input handling is cancelled.
     */
    fun onCancel()

    /**
     * The default implementation simply calls [onCancel].
     */
    fun onPointerReset() {
        // A reset ends in onCancel unless overridden.
        onCancel()
    }

    /**
     * The default implementation simply calls [onCancel].
     */
    fun onDrop() {
        // A drop also ends in onCancel, so onCancel can be reached from three entry points.
        onCancel()
    }

    /**
     * Returns false unless overridden.
     */
    fun isBlockingEnabled(): Boolean = false

    /**
     * Returns false unless overridden.
     */
    fun isDispatchEnabled(): Boolean = false
}
