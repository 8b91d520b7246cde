/*
 * drain collects a flow and discards its values; the other helpers build on it or on collect to
 * run an action per value, forward a flow into a collector, or drain inside a coroutine launched
 * on a scope.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

suspend fun Flow<*>.drain() {
    collect(NopCollector)
}

public suspend fun <T> Flow<T>.collectWithAction(action: suspend (T) -> Unit): Unit =
    mapLatest(action).buffer(0).drain()

@Suppress("NOTHING_TO_INLINE")
public suspend inline fun <T> FlowCollector<T>.emitAll(flow: Flow<T>) {
    ensureActive()
    flow.collect(this)
}

fun <T> Flow<T>.launchCollectIn(scope: CoroutineScope) = scope.launch {
    this@launchCollectIn.drain()
}
