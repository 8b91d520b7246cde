/*
 * Turns a cancellable handle into a throwable callback that cancels the handle and ignores the
 * cause.
 */
package unnamed

class CancellationHandler(private val handle: CancellableHandle) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        handle.cancel()
    }
}
