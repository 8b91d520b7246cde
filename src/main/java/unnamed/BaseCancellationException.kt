package unnamed

import java.util.concurrent.CancellationException

/**
 * Cancellation exception that records no stack trace.
 */
public abstract class BaseCancellationException(
        message: String
) : CancellationException(message) {
    /**
     * Only the stack trace is dropped; the message passed to the constructor is kept.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
