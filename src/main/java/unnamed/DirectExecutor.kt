/*
 * Executor that runs each task at once on the calling thread, with no queue and no thread switch.
 */
package unnamed

import java.util.concurrent.Executor

internal object DirectExecutor : Executor {
    override fun execute(r: Runnable) = r.run()
}
