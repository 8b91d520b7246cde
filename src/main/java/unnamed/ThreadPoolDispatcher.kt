/*
 * Forwards coroutine dispatch to one CoroutineScheduler, which is built from the constructor's
 * pool settings.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher that runs blocks on a [CoroutineScheduler].
 */
public open class ThreadPoolDispatcher(private val corePoolSize: Int, private val maxPoolSize: Int, private val idleWorkerKeepAliveNs: Long, private val schedulerName: String) : ExecutorCoroutineDispatcher() {

    private var scheduler = createScheduler()

    private fun createScheduler() = CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    /**
     * Both flags go straight to the scheduler. Here, context is a Boolean, not a CoroutineContext.
     */
    public fun dispatchWithFlags(block: Runnable, context: Boolean, tailDispatch: Boolean) {
        scheduler.dispatch(block, context, tailDispatch)
    }

    public override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block)
    }

    public override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        // The only difference from dispatch is that yielded blocks use tail dispatch.
        scheduler.dispatch(block, tailDispatch = true)
    }
}
