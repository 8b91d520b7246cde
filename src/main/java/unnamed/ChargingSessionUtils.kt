package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Checks if all pointers of the current event are idle (not pressed).
 *
 * @return true if all pointers are idle, false if any pointer is pressed
 */
internal fun AwaitPointerEventScope.isAllIdle(): Boolean {
    val event = currentEvent
    // An event with no pointers also counts as idle, since any on an empty list is false.
    return !event.changes.any { it.pressed }
}

/**
 * Awaits events until all pointers are idle.
 */
internal suspend fun AwaitPointerEventScope.pollUntilIdle() {
    // Returns at once when already idle, so no event is awaited.
    if (isAllIdle()) return

    var event = awaitPointerEvent(PointerEventPass.Final)
    // Keeps awaiting final-pass events until none reports a pressed pointer.
    while (event.changes.any { it.pressed }) {
        event = awaitPointerEvent(PointerEventPass.Final)
    }
}

/**
 * Runs a loop while the coroutine context is active, executing the given [block] in each iteration
 * and then waiting until all pointers are idle.
 *
 * If a CancellationException is thrown while the context is active, the loop continues;
 * if the context is cancelled, the CancellationException is rethrown.
 *
 * @param block The suspend function to execute in each iteration
 */
internal suspend fun PointerInputScope.runWhileActive(block: suspend AwaitPointerEventScope.() -> Unit) {
    // Captured outside awaitPointerEventScope so the loop checks the caller's context, not the inner one.
    val currentContext = coroutineContext
    awaitPointerEventScope {
        while (currentContext.isActive) {
            try {
                block()
                pollUntilIdle()
            } catch (e: CancellationException) {
                // if still active, continue
                // if not active, throw (cancelled)
                if (!currentContext.isActive) {
                    throw e
                }
                pollUntilIdle()
            }
        }
    }
}
