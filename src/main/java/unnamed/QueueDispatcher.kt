/*
 * Hands each dispatched coroutine block, with its context, to a TaskQueue instead of running it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatches blocks through a [TaskQueue].
 */
class QueueDispatcher(
) : CoroutineDispatcher() {

    @JvmField
    val queue = TaskQueue()

    override fun dispatch(
        context: CoroutineContext,
        block: Runnable
    ) {
        queue.enqueue(context, block)
    }

    /**
     * Dispatch also goes through the queue whenever it holds work, so a coroutine is not resumed
     * inline while queued blocks wait.
     */
    override fun isDispatchNeeded(
        context: CoroutineContext
    ): Boolean = Dispatchers.Main.immediate.isDispatchNeeded(context)
            || !queue.isEmpty()
}
