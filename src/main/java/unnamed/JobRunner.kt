/*
 * Runs a suspend task as a coroutine in its own scope, driven by observer lifecycle calls: start
 * launches the task, and cancel or stop ends it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class JobRunner(
    parentCoroutineContext: CoroutineContext,
    private val task: suspend CoroutineScope.() -> Unit
) : LifecycleObserver {
    private var job: Job? = null
    private val scope = CoroutineScope(parentCoroutineContext)

    override fun start() {
        // Cancels any job left from an earlier start before a fresh one is launched.
        job?.cancel("Old job was still running!")
        job = scope.launch(block = task)
    }

    override fun cancel() {
        job?.cancel(ObserverCancellationException())
        // Clearing the reference makes a later cancel or stop do nothing until start runs again.
        job = null
    }

    override fun stop() {
        job?.cancel(ObserverCancellationException())
        job = null
    }
}
