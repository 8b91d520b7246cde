package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.CancellationException

/**
 * Cancels this channel after it was consumed; a failure [cause] that is not already a
 * [CancellationException] is wrapped into one.
 */
@PublishedApi
internal fun Channel<*>.cancelConsumed(cause: Throwable?) {
    // A null cause cancels plainly. An existing CancellationException passes through unchanged.
    cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
}
