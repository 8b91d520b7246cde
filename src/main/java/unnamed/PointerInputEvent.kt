/*
 * Hands platform MotionEvents to a block. It passes either a fresh cancel event at the origin, or
 * a pointer event's own MotionEvent shifted by an offset and optionally turned into a cancel, then
 * restored.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent

internal fun withMotionEvent(nowMillis: Long, block: (motionEvent: MotionEvent) -> Unit) {
    val motionEvent = MotionEvent.obtain(
        nowMillis,
        nowMillis,
        MotionEvent.ACTION_CANCEL,
        0f,
        0f,
        0
    )
    motionEvent.source = 0
    block(motionEvent)
    // The event is recycled right after the block, so the block must not keep it.
    motionEvent.recycle()
}

internal fun PointerEvent.dispatchCancel(
    offset: Offset,
    block: (motionEvent: MotionEvent) -> Unit
) {
    dispatchMotionEvent(offset, block, isCancel = true)
}

internal fun PointerEvent.dispatchInput(
    offset: Offset,
    block: (motionEvent: MotionEvent) -> Unit
) {
    dispatchMotionEvent(offset, block, isCancel = false)
}

private fun PointerEvent.dispatchMotionEvent(
    offset: Offset,
    block: (motionEvent: MotionEvent) -> Unit,
    isCancel: Boolean
) {
    val motionEvent = requireNotNull(this.motionEvent) {
        "The PointerEvent receiver cannot have a null MotionEvent."
    }
    val originalAction = motionEvent.action

    if (isCancel) {
        motionEvent.action = MotionEvent.ACTION_CANCEL
    }

    // Shifts by minus the offset, so a point at (50,80) with offset (10,20) reads (40,60).
    motionEvent.offsetLocation(-offset.x, -offset.y)

    block(motionEvent)

    motionEvent.offsetLocation(offset.x, offset.y)
    motionEvent.action = originalAction
}
