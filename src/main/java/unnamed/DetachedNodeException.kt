package unnamed

import java.util.concurrent.CancellationException

/**
 * Cancellation signalling that a Modifier.Node was detached; it carries no stack trace.
 */
internal class DetachedNodeException : CancellationException("The Modifier.Node was detached") {
    /**
     * Skips stack capture so throwing it is cheap. Every instance reports emptyStackTrace.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyStackTrace
        return this
    }
}
