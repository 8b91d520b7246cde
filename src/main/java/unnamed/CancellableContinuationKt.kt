package unnamed

import kotlin.coroutines.Continuation

/**
 * Attaches [CancellableHandle] as a cancellation handler to the given [CancellableContinuation]
 * through [installHandler].
 */
fun CancellableContinuation<*>.attachHandle(handle: CancellableHandle) {
    // The wrapper adapts the handle to a CompletionHandler so it can be installed.
    installHandler(CancellableHandleWrapper(handle))
}

/**
 * Attach the given handler as a cancellation handler to this CancellableContinuation.
 *
 * Only [CancellableContinuationImpl] is supported; any other implementation
 * throws [UnsupportedOperationException].
 */
public fun <T> CancellableContinuation<in T>.installHandler(handler: CompletionHandler) {
    when (this) {
        is CancellableContinuationImpl -> installHandler(handler)
        else -> throw UnsupportedOperationException("third-party implementation of CancellableContinuation is not supported")
    }
}

@PublishedApi
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
internal inline fun <T> Continuation<T>.getOrCreateCancellableContinuation(): CancellableContinuationImpl<T> {
    // If used outside of our dispatcher
    if (this !is DispatchedContinuation<T>) {
        // Only a DispatchedContinuation can supply a reusable instance, so other continuations
        // always get a fresh, non-reusable MODE_CANCELLABLE one.
        return CancellableContinuationImpl(this, MODE_CANCELLABLE)
    }
    // A null claim means nothing was available to reuse.
    return when (val cancellable = claimReusableCancellableContinuation()) {
        null -> CancellableContinuationImpl(this, MODE_CANCELLABLE_REUSABLE) // Create fresh reusable instance
        else -> when {
            // A claimed instance is reset for reuse; one that cannot be reset is dropped in favour of
            // a fresh one.
            cancellable.resetStateReusable() ->
                cancellable // Try to reuse
            else -> CancellableContinuationImpl(this, MODE_CANCELLABLE_REUSABLE) // Cannot be reused
        }
    }
}
