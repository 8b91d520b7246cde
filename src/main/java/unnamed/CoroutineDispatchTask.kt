/*
 * Resumes a dispatched continuation on the current thread. run casts the delegate from getDelegate
 * to DispatchContinuation, installs its thread context, reads the state from takeState, and
 * resumes the wrapped continuation. It resumes with a cancellation exception when a cancellable
 * mode finds an inactive Job, with the state's exception when takeException finds one, or else
 * with takeResult's value. Subclasses supply getDelegate and takeState. Any Throwable escaping run
 * is wrapped and reported through handleFatalException.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmField
import kotlinx.coroutines.Job

/**
 * resumeMode is mutable and, through isCancellableMode, decides whether run checks the Job before
 * resuming.
 */
abstract class CoroutineDispatchTask<in T>(
    @JvmField var resumeMode: Int
) : ScheduledTask() {

    abstract fun getDelegate(): Continuation<T>


    open fun onCancellation(takenState: Any?, cause: Throwable?) {}

    final override fun run() {
        try {
            val delegate = getDelegate() as DispatchContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            // oldValue is kept so the finally block can restore the thread's previous context
            // after resuming.
            val oldValue = updateThreadContext(context, countOrElement)
            // Only track an undispatched completion when thread context elements were installed
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS)
                updateUndispatchedCompletion(continuation, context, oldValue) else null
            try {
                val state = takeState()
                val exception = takeException(state)
                // The Job is looked up only when there is no exception and the mode is
                // cancellable; otherwise job is null and the state is delivered as is.
                val job = if (exception == null && resumeMode.isCancellableMode)
                    context[Job] else null
                // An inactive Job wins over the result: onCancellation sees the discarded state
                // before the continuation receives the cancellation cause.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(state, cause)
                    continuation.resumeWithException(cause)
                } else {
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else {
                        continuation.resume(takeResult(state))
                    }
                }
            } finally {
                // Restores the context when no undispatched completion is tracked, or when
                // clearThreadContext returns true.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            handleFatalException(e)
        }
    }

    /**
     * Returns the state the delegate is resumed with.
     */
    abstract fun takeState(): Any?

    /**
     * Extract exception if present from the state taken by [takeState].
     */
    open fun takeException(state: Any?): Throwable? =
        (state as? ExceptionHolder)?.cause


    /**
     * By default the state itself is the result; with T erased the cast is unchecked at this
     * point.
     */
    open fun <T> takeResult(state: Any?): T {
        return state as T
    }

    /**
     * Called from run's outer catch; wraps the throwable in CoroutineMachineryException and hands
     * it to handleUncaught with the delegate's context.
     */
    fun handleFatalException(exception: Throwable) {
        val reason = CoroutineMachineryException("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            exception)
        handleUncaught(getDelegate().context, reason)
    }
}
