package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Passes [exception] to every registered handler, attaches the [context] to it as a
 * suppressed exception and finally reports it.
 */
internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // A failing handler does not stop the loop; its error is merged with the original and
    // reported.
    for (handler in ExceptionHandlers.handlers) {
        try {
            handler.handleException(context, exception)
        } catch (throwable: Throwable) {
            val merged = ExceptionMerger.merge(exception, throwable)
            ExceptionHandlers.reportException(merged)
        }
    }

    // A failure to attach the context is ignored so the exception is still reported.
    try {
        exception.addSuppressed(ContextCarrier(context))
    } catch (unexpected: Throwable) {
    }

    ExceptionHandlers.reportException(exception)
}
