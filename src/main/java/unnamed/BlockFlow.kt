/*
 * Turns a suspending block into a cold flow that runs the block again for each collector.
 */
package unnamed

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockFlow<T : Any>(private val block: suspend FlowCollector<T>.() -> Unit) :
    AbstractFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        collector.block()
    }
}
