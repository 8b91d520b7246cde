/*
 * A coroutine context element, found through its companion Key, that runs suspending blocks and
 * returns their result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface SuspendableBlockContext : CoroutineContext.Element {
    suspend fun <R> runSuspending(
        block: suspend () -> R,
    ): R

    companion object Key : CoroutineContext.Key<SuspendableBlockContext>
}
