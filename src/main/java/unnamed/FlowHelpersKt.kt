/*
 * Turns pointer gestures into position events. For each gesture, collectUpdates waits for the
 * first event that EventTypes.isSettled accepts and whose changes all pass isIdleChange. It
 * consumes that event, passes its position to a callback, then consumes the gesture's up if one
 * arrives. launchCollector attaches this to a Modifier and forwards each position to an Emitter
 * through PositionForwarder.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Loops with no limit over incoming events and returns the first change of the first event that
 * qualifies.
 */
private suspend fun AwaitPointerEventScope.fetchFirstValid(): PointerInputChange {
    while (true) {
        val event = awaitPointerEvent()
        val isValid = EventTypes.isSettled(event.type) && event.changes.all { isIdleChange(it) }
        if (isValid) return event.changes[0]
        // else keep waiting
    }
}

internal fun Modifier.launchCollector(emitter: Emitter): Modifier =
    this.pointerInput(DefaultHolder) {
        collectUpdates(this, PositionForwarder(emitter))
    }

internal suspend fun collectUpdates(host: PointerInputScope, onUpdate: (Offset) -> Unit) {
    host.awaitEachGesture {
        val firstValid = fetchFirstValid()
        firstValid.consume()
        onUpdate(firstValid.position)

        // Gives null on cancellation, and then nothing is consumed.
        waitForUpOrCancellation()?.let { terminal ->
            terminal.consume()
        }
    }
}
