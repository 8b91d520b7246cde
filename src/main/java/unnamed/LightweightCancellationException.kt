package unnamed

import java.util.concurrent.CancellationException

/**
 * A single shared instance, so every throw reuses one object and one stack trace.
 */
public object LightweightCancellationException : CancellationException() {
    // Uses a shared stack trace instead of capturing a new one.
    override fun fillInStackTrace(): Throwable {
        this.stackTrace = StackTraces.cancellationStackTrace
        return this
    }
}
