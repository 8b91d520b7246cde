package unnamed

import java.util.concurrent.CancellationException

/**
 * Cancellation exception that denotes that a child of the scoped flow was cancelled.
 * It carries no stack trace.
 */
class ScopeCancelledException : CancellationException("Child of the scoped flow was cancelled") {
    /**
     * No stack is captured and the trace stays empty, which keeps creating this exception cheap.
     */
    override fun fillInStackTrace() = apply { stackTrace = emptyArray<StackTraceElement>() }
}
