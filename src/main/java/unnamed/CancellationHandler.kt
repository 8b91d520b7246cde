/*
 * Turns a non-null throwable into cancelling the wrapped job with a CancellationException that
 * keeps only the message; null is ignored.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob

class CancellationHandler(
    private val continuation: CompletableJob
) : ((Throwable?) -> Unit) {
    fun onCancelled(e: Throwable?) {
        if (e == null) {
            return
        }
        continuation.cancel(CancellationException(e.message))
    }

    override fun invoke(p1: Throwable?) {
        onCancelled(p1)
    }
}
