/*
 * Watches touch and stylus gestures. When a pressed pointer moves farther than the touch slop
 * before the long-press timeout, it asks onHandwritingSlopExceeded whether to take the gesture. If
 * that returns true, the exceeding change and every later pressed change of that pointer are
 * consumed in the Initial pass until the pointer lifts. Focus events update a flag that decides
 * which pass watches the movement. Pointer and cancel callbacks are forwarded to the delegated
 * suspending node that runs this loop.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.util.fastFirstOrNull

internal open class HandwritingSlopModifier(
    var onHandwritingSlopExceeded: () -> Boolean
) : DelegatingNode(), PointerInputModifierNode, FocusEventModifierNode {
    private val delegate = delegate(
        SuspendingPointerInputModifierNode {
            awaitEachGesture {
                // Only a down that is not yet consumed starts tracking, and it is read in the
                // Initial pass.
                val firstDown = awaitFirstDown(
                    requireUnconsumed = true,
                    pass = PointerEventPass.Initial,
                )

                // Mouse and other pointer types end the gesture here without any tracking.
                when (firstDown.type) {
                    PointerType.Touch, PointerType.Stylus -> {
                    }

                    else -> return@awaitEachGesture
                }

                // Bounds are half-open, so with width 100 an x of 99.9 is inside and 100 is
                // outside.
                val isInBounds = firstDown.position.x >= 0f && firstDown.position.x < size.width &&
                    firstDown.position.y >= 0f && firstDown.position.y < size.height
                // When focused or pressed inside the bounds, check for slop in the
                // initial pass before a parent could steal the events.
                val pass = if (!focused && !isInBounds) PointerEventPass.Main else PointerEventPass.Initial

                // Stays null if the pointer lifts, gets consumed, or reaches the long-press
                // timeout before moving beyond the touch slop.
                var result: PointerInputChange? = null
                do {
                    val event: PointerEvent = awaitPointerEvent(pass = pass)
                    val cur: PointerInputChange? =
                        event.changes.fastFirstOrNull { !it.isConsumed && it.id == firstDown.id && it.pressed }
                    // Time is measured from the first down, so a pointer still within slop at the
                    // timeout is left to other handlers.
                    if (cur === null || cur.uptimeMillis - firstDown.uptimeMillis >= viewConfiguration.longPressTimeoutMillis) {
                        break
                    } else if ((cur.position - firstDown.position).getDistance() > viewConfiguration.touchSlop) {
                        result = cur
                        break
                    }
                } while (true)

                // Without a slop-exceeding change the callback is never called. A false return
                // leaves the gesture unconsumed.
                if (result == null || !onHandwritingSlopExceeded()) return@awaitEachGesture
                // consume the change that exceeded the slop
                result.consume()

                // consume the rest of the gesture while the pointer stays pressed
                do {
                    val event = awaitPointerEvent(pass = PointerEventPass.Initial)
                    // Ends once the pointer is lifted or another handler has consumed its change.
                    val cur = event.changes.fastFirstOrNull {
                        !it.isConsumed && it.id == firstDown.id && it.pressed
                    } ?: return@awaitEachGesture
                    cur.consume()
                } while (true)
            }
        }
    )

    /**
     * Written only by onFocusEvent and read at the start of each gesture to choose the pass.
     */
    private var focused: Boolean = false

    override fun onFocusEvent(focusState: FocusState) {
        focused = focusState.isFocused
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        // Passes each event unchanged to the delegated node that runs the gesture loop.
        delegate.onPointerEvent(pointerEvent, pass, bounds)
    }

    override fun onCancelPointerInput() {
        delegate.onCancelPointerInput()
    }
}
