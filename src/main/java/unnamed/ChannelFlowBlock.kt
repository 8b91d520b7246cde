/*
 * A ChannelFlow whose collectTo just runs the given suspend block on the ChannelHolder it
 * receives, so whatever the block emits is what the flow produces. create returns a new instance
 * that keeps the same block but takes the requested context, capacity and overflow policy.
 * toString prefixes the block to the base text.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.BufferOverflow

private open class ChannelFlowBlock<T>(
    private val block: suspend ChannelHolder<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.OPTIONAL_CHANNEL,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ChannelHolder<T>) = block(scope)

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> =
        ChannelFlowBlock(
            block,
            context,
            capacity,
            onBufferOverflow
        )

    override fun toString(): String = "block[$block] -> " + super.toString()
}
