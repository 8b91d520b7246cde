package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListFlow : Flow<Boolean> {
    private val `$this$notEmpty`: Flow<List<*>>

    constructor(flow: Flow<List<*>>) {
        this.`$this$notEmpty` = flow
    }

    /**
     * Emits on every upstream list, so an empty list yields false rather than nothing.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.`$this$notEmpty`.collect { list ->
            collector.emit(list.isNotEmpty())
        }
    }
}
