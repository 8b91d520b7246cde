/*
 * Declares a continuation that can report cancellation and resume state, run handlers on
 * cancellation, and resume with a cleanup callback that receives a throwable, the value and the
 * context. It also offers try-style resumes returning Any? and a completeResume that takes a
 * token.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Implementing this interface requires opting in to InternalCoroutinesApi.
 */
@SubclassOptInRequired(InternalCoroutinesApi::class)
public interface CancellableContinuation<T> : Continuation<T> {

    fun CoroutineDispatcher.dispatchResume(value: T)

    fun <R : T> resumeWithCleanup(value: R, cleanup: (Throwable, R, CoroutineContext) -> Unit)
    fun <R : T> tryResumeWithCleanup(value: R, idempotent: Any?, cleanup: (Throwable, R, CoroutineContext) -> Unit): Any?
    fun completeResume(token: Any)

    val isCompleting: Boolean

    val isCancelled: Boolean
    val isResumed: Boolean

    fun invokeOnCancellation(handler: (Throwable?) -> Unit)
    fun tryResumeWithException(exception: Throwable): Any?
    fun cancel(cause: Throwable? = null): Boolean
}
