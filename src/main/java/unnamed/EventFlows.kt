package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow for one-shot view-model events: no replay, one buffered slot that drops the oldest
 * event, so emitValue never suspends or fails.
 */
fun <T> eventFlow(): MutableSharedFlow<T> = createSharedFlow()

/**
 * Launches [block] in this scope, the way CoroutineLauncher launches work for view models.
 */
fun CoroutineScope.launchOnScope(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineLauncher.launch(this, block = block)
