/*
 * Adapts a coroutine dispatcher to the Java Executor interface so executor-based code can submit
 * tasks to it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.JvmField
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher

private class DispatcherExecutor(
    @JvmField
    var dispatcher: CoroutineDispatcher,
) : Executor {

    public override fun execute(block: Runnable) {
        val dispatcher: CoroutineDispatcher = this.dispatcher
        val emptyCoroutineContext: CoroutineContext = EmptyCoroutineContext
        // If the dispatcher reports no dispatch is needed, the block runs inline on the calling
        // thread instead of being queued.
        if (dispatcher.isDispatchNeeded(emptyCoroutineContext)) {
            this.dispatcher.dispatch(emptyCoroutineContext, block)
        } else {
            block.run()
        }
    }

    public override fun toString(): String {
        return dispatcher.toString()
    }
}
