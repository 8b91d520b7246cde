package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge

/**
 * One stream that emits every event of each of [streams], as they come.
 */
fun <T> mergeStreams(streams: List<Flow<T>>): Flow<T> = merge(*streams.toTypedArray())
