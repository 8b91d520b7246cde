/*
 * Contract for a coroutine-driven task that reports its outcome and can be cancelled.
 */
package unnamed

interface AsyncTask {
    suspend fun start()

    suspend fun stop()

    val isActive: Boolean

    val result: TaskResult

    val failure: Throwable?

    fun cancel(cause: Throwable)
}
