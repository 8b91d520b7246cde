/*
 * Cancels the held scope with ScopeCancellationException on both stop and destroy, so work
 * launched in it ends at either point; creation does nothing.
 */
package unnamed

import kotlinx.coroutines.cancel

@PublishedApi
internal class ScopeLauncher(val coroutineScope: CoroutineContextHolder) : Lifecycle {

    override fun onCreate() {
        // no-op
    }

    override fun onStop() {
        coroutineScope.cancel(ScopeCancellationException())
    }

    override fun onDestroy() {
        coroutineScope.cancel(ScopeCancellationException())
    }
}
