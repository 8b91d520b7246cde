/*
 * Turns each upstream value into zero or more downstream emissions by running a suspending
 * transform on the collector, and keeps only the latest transform alive. When a value arrives, the
 * transform started for the previous value is cancelled and joined before a new one starts, so two
 * transforms never emit at the same time. Channel context, capacity and overflow settings come
 * from the ChannelFlowOperator base and default to a buffered, suspending channel.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class ChannelFlowTransform<T, R>(
    private val transform: suspend FlowCollector<R>.(T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlowOperator<T, R>(flow, context, capacity, onBufferOverflow) {

    /**
     * Lets the channel-flow machinery rebuild this operator with new context, capacity or overflow
     * settings while keeping the same transform and upstream flow.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<R> =
        ChannelFlowTransform(transform, flow, context, capacity, onBufferOverflow)

    override suspend fun flowCollect(collector: FlowCollector<R>) {
        // Every transform is launched as a child of this scope, so flowCollect returns only after
        // upstream completes and the last transform has finished.
        coroutineScope {
            var previousJob: Job? = null
            flow.collect { value ->
                // Each new value cancels and awaits the transform still running for the previous one
                previousJob?.run {
                    cancel(c31())
                    join()
                }
                // UNDISPATCHED runs the transform on the collecting coroutine up to its first
                // suspension, so a transform that never suspends completes before the next
                // upstream value is collected.
                previousJob = launch(start = CoroutineStart.UNDISPATCHED) {
                    collector.transform(value)
                }
            }
        }
    }
}
