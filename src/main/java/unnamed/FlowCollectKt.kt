/*
 * Runs a block for each value a flow emits, collecting it in a lifecycle coroutine scope. No Job
 * is returned, so the collection lasts until that scope is cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.onEach

fun <T> LifecycleCoroutineScope.collectFlow(
    flow: Flow<T>,
    block: (T) -> Unit
) {
    launchCollect(flow, block)
}

private fun <T> LifecycleCoroutineScope.launchCollect(flow: Flow<T>, block: (T) -> Unit) {
    flow.onEach { value -> block(value) }.launchIn(this)
}
