/*
 * Emits, for each list from the wrapped flow, whether it has any elements; the element type is
 * ignored.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListFlow : Flow<Boolean> {
    private val source: Flow<List<*>>

    constructor(flow: Flow<List<*>>) {
        this.source = flow
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.source.collect { list ->
            collector.emit(list.isNotEmpty())
        }
    }
}
