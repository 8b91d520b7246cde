package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.Channel

/**
 * Emits every element of [channel] into this collector and cancels the channel afterwards,
 * whatever the outcome.
 */
internal suspend fun <T> FlowCollector<T>.collectAndConsume(channel: Channel<T>): Unit =
    collectInternal(channel = channel, consume = true)

/**
 * Emits every element of [channel] into this collector; when [consume] is `true`,
 * the channel is cancelled afterwards, whatever the outcome.
 */
private suspend fun <T> FlowCollector<T>.collectInternal(
    channel: Channel<T>,
    consume: Boolean
) {
    // Fails before any element is read if the channel was already consumed.
    checkNotConsumed()
    // Stays null on normal completion, so cancelConsumed gets the failure only when emit or
    // iteration throws.
    var cause: Throwable? = null
    try {
        // Suspends while the channel is empty and ends when it is closed.
        for (element in channel) {
            emit(element)
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        // Runs on success, failure and cancellation alike; the exception is still rethrown.
        if (consume) channel.cancelConsumed(cause)
    }
}

/**
 * Wraps this [Channel] into a [Flow].
 */
internal fun <T> Channel<T>.asFlow(): Flow<T> = ChannelFlow(this, false)
