package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

internal interface ChannelHolder<E> : CoroutineScope, SendChannel<E> {
    /**
     * Exposes the underlying channel alongside the holder's own SendChannel implementation.
     */
    val channel: SendChannel<E>
}
