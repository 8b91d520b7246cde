/*
 * Runs a blocking block on the current or a given coroutine context, with an event loop attached
 * to that context's scope until the block returns, and turns thread interruption into coroutine
 * cancellation.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

suspend fun <T> withBlockingContext(context: CoroutineContext = EmptyCoroutineContext, block: () -> T): T {
    return withContext(context) {
        blockingRun(coroutineContext, block)
    }
}

private fun <T> blockingRun(coroutineContext: CoroutineContext, block: () -> T): T {
    try {
        val eventLoop =
            BlockingEventLoop()
        // The loop is attached before the block starts, and the finally closes it even when the
        // block throws.
        eventLoop.attach(CoroutineUtilsKt.scopeOf(coroutineContext))
        try {
            return block()
        } finally {
            eventLoop.close()
        }
    } catch (e: InterruptedException) {
        // The InterruptedException is kept as the cause.
        throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(
            e
        )
    }
}
