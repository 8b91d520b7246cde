/*
 * Starts suspend blocks directly in the calling thread, with no dispatch. runCoroutineUndispatched
 * sends the block's outcome to a completion continuation. The two ScopedContinuation helpers
 * instead return the outcome to the caller, either as COROUTINE_SUSPENDED, as a thrown exception,
 * or as an unboxed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed

// Runs the block in the current thread and resumes the completion directly unless the block suspends.
internal fun <R, T> (suspend R.() -> T).runCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    // The debug probes may hand back a wrapped continuation, so everything after this point uses
    // that one rather than completion.
    val continuation = probeCoroutineCreated(completion)
    val value = try {
        val context = continuation.context
        // The thread context is switched for the block's synchronous part and restored in finally,
        // whether the block returns, suspends or throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(continuation)
            startCoroutineUninterceptedOrReturn(receiver, continuation)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous failure goes to the continuation instead of propagating to the caller.
        continuation.resumeWith(Result.failure(e))
        return
    }
    // On suspension the block resumes the continuation itself later.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        continuation.resumeWith(Result.success(value as T))
    }
}

internal fun <T, R> ScopedContinuation<T>.invokeSafely(receiver: R, block: suspend R.() -> T): Any? {
    // Synchronous throws are wrapped in ExceptionHolder so they pass through completeOnce like a
    // normal result.
    val result = kotlin.runCatching {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }.fold({ value -> value }, ::ExceptionHolder)

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val token = completeOnce(result)
    // While children are still running, the caller suspends and the final result arrives by
    // resumption.
    if (token === WAITING_FOR_CHILDREN) {
        return COROUTINE_SUSPENDED
    }

    if (token is ExceptionHolder) {
        throw token.cause
    }

    return unboxState(token)
}

// Like invokeSafely, but a cancellation raised for this coroutine itself yields the block's own result.
internal fun <T, R> ScopedContinuation<T>.invokeSafelyChecked(receiver: R, block: suspend R.() -> T): Any? {
    val result = kotlin.runCatching {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }.fold({ value -> value }, ::ExceptionHolder)

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val token = completeOnce(result)
    return when {
        token === WAITING_FOR_CHILDREN -> {
            COROUTINE_SUSPENDED
        }

        token is ExceptionHolder -> {
            when (val cause = token.cause) {
                is CoroutineCancellationException -> {
                    // A cancellation that carries another job is rethrown unchanged.
                    if (cause.job !== this) {
                        throw cause
                    }

                    // The cancellation belongs to this coroutine, so the block's own failure is
                    // thrown if it had one, and its raw value is returned otherwise.
                    if (result is ExceptionHolder) {
                        throw result.cause
                    }

                    result
                }

                else -> throw cause
            }
        }

        else -> {
            unboxState(token)
        }
    }
}
