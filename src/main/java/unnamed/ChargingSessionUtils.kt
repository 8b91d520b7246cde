package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Checks if all pointers of the current event are idle (not pressed).
 *
 * @return true if all pointers are idle, false if any pointer is pressed
 */
internal fun ky.isAllIdle(): Boolean {
    val event = U0()
    // An event with no pointers also counts as idle, since any on an empty list is false.
    return !event.c().any { it.i() }
}

/**
 * Awaits events until all pointers are idle.
 */
internal suspend fun ky.pollUntilIdle() {
    // Returns at once when already idle, so no event is awaited.
    if (isAllIdle()) return

    var event = T(ym7.Final)
    // Keeps awaiting final-pass events until none reports a pressed pointer.
    while (event.c().any { it.i() }) {
        event = T(ym7.Final)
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
internal suspend fun vn7.runWhileActive(block: suspend ky.() -> Unit) {
    // Captured outside e0 so the loop checks the caller's context, not the inner one.
    val currentContext = coroutineContext
    e0 {
        while (currentContext.p) {
            try {
                block()
                pollUntilIdle()
            } catch (e: CancellationException) {
                // if still active, continue
                // if not active, throw (cancelled)
                if (!currentContext.p) {
                    throw e
                }
                pollUntilIdle()
            }
        }
    }
}
