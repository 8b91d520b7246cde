/*
 * Routes a coroutine task to its dispatcher, into the current thread's unconfined event loop, or
 * straight into resumeWith on its continuation. dispatch picks the path from the mode and the
 * delegate's type. resume builds a Result from the task's taken state; on the undispatched path it
 * installs the continuation's thread context for the call and restores it afterwards.
 * resumeUnconfined queues onto an unconfined loop that is already active, or else resumes here and
 * drains that loop itself.
 */
package unnamed

import kotlin.coroutines.Continuation

@Suppress("UNCHECKED_CAST")
internal fun <T> CoroutineDispatchTask<T>.dispatch(mode: Int) {
    val delegate = delegate
    val undispatched = mode == 4
    // The direct path needs a DispatchedContinuation and the same cancellable flag on both modes;
    // for example, mode 1 with resumeMode 2 qualifies, but mode 0 with resumeMode 1 falls through
    // to resume.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            // No dispatch is needed, so the task runs on this thread through the unconfined event
            // loop.
            resumeUnconfined(this)
        }
    } else {
        resume(this, delegate, undispatched)
    }
}

internal val Int.isCancellableMode: Boolean
    get() = this == 1 || this == 2

internal val Int.isReusableMode: Boolean
    get() = this == 2

internal fun <T> resume(
    dispatchTask: CoroutineDispatchTask<T>,
    continuation: Continuation<T>,
    undispatched: Boolean
) {
    val state = dispatchTask.takeState()
    val exception = dispatchTask.takeException(state)
    val result = when {
        // A non-null exception taken from the state wins; otherwise takeResult supplies the
        // success value.
        exception != null -> Result.failure(exception)
        else -> Result.success(dispatchTask.takeResult(state))
    }

    when {
        undispatched -> {
            val dispatchedContinuation = continuation as DispatchedContinuation<T>
            val delegate = dispatchedContinuation.continuation
            val countOrElement = dispatchedContinuation.countOrElement
            val context = delegate.context
            // The returned old value is NoThreadLocalMarker when nothing was installed; in that
            // case no undispatched coroutine is looked up.
            val oldValue = updateThreadContext(context, countOrElement)
            val undispatchedCoroutine =
                if (oldValue !== NoThreadLocalMarker) updatedUndispatchedCoroutine(
                    delegate,
                    context,
                    oldValue
                ) else null
            try {
                dispatchedContinuation.continuation.resumeWith(result)
            } finally {
                // This restore sits in finally, so it also runs when resumeWith throws. It is
                // skipped only when an updated undispatched coroutine reports that it should not
                // restore.
                if (undispatchedCoroutine == null || undispatchedCoroutine.shouldRestoreContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        }

        else -> continuation.resumeWith(result)
    }
}

private fun <T> resumeUnconfined(dispatchTask: CoroutineDispatchTask<T>) {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    when {
        // When a loop is already running on this thread, the task is queued on it rather than
        // resumed here.
        eventLoop.isUnconfinedLoopActive() -> eventLoop.dispatchUnconfined(dispatchTask)
        else -> {
            // The use count is raised before resuming and lowered in finally, so it stays balanced
            // even if the resume or the drain fails.
            eventLoop.incrementUseCount(true)
            try {
                resume(dispatchTask, dispatchTask.delegate, undispatched = true)
                // drain the unconfined events queued in the meantime
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (e: Throwable) {
                // Any throwable from the resume or the drain goes to the task's fatal handler
                // instead of propagating to the caller.
                dispatchTask.handleFatalException(e)
            } finally {
                eventLoop.decrementUseCount(true)
            }
        }
    }
}
