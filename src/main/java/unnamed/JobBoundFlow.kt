package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext

/* Read-only view of a StateFlow that keeps a reference to the job producing it */
private class JobBoundFlow<T>(
    private val flow: StateFlow<T>,
    private val job: Job
) : StateFlow<T> by flow, Fuseable<T> {
    /**
     * Collection goes straight to the wrapped flow. The job field only keeps the producer
     * reachable while this view is referenced.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        flow.collect(collector)

    /**
     * Operators such as buffer or flowOn fuse into this flow instead of wrapping it.
     */
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        fuseStateFlow(context, capacity, onBufferOverflow)
}
