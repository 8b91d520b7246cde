/*
 * Merges several flows into one by launching a coroutine per source flow, each collecting into one
 * shared collector, so values interleave as the sources emit; create rebuilds the merge over the
 * same flows with new context, capacity or overflow settings.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.BufferOverflow

// Simple flow merge
internal class MergedFlow<T>(
    private val flows: Iterable<Flow<T>>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Every source flow shares the one collector built from scope.
     */
    override suspend fun collectTo(scope: wx7<T>) {
        val collector = x59(scope)
        for (flow in this.flows) {
            scope.launch {
                flow.collect(collector)
            }
        }
    }

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = MergedFlow(flows, context, capacity, onBufferOverflow)

    override fun produceImpl(scope: kq1): le8<T> {
        return scope.produce(a, b, k())
    }
}
