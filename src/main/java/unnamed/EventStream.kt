package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge

/**
 * A stream of events; the refresh triggers of the charge-at-home pollers are event streams.
 */
typealias EventStream<T> = Flow<T>

/**
 * One stream that emits every event of each of [streams], as they come.
 */
fun <T> mergeStreams(streams: List<EventStream<T>>): EventStream<T> = merge(*streams.toTypedArray())
