package unnamed

import java.util.concurrent.CancellationException

/**
 * Being a CancellationException, it cancels the coroutine instead of being reported as a failure.
 */
internal class PointerInputResetException : CancellationException(
    "Pointer input was reset"
) {
    // Internal control flow exception: no stack trace is captured, so it can be
    // thrown cheaply.
    override fun fillInStackTrace() = apply {
        setStackTrace(emptyStackTrace)
    }
}
