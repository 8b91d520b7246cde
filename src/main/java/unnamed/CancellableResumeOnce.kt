package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Treats a ScopeCancelledException as handled; any other cause goes to handleCancel.
private class CancellableResumeOnce<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : CancellableContinuationBase<T>(context, uCont) {
    /**
     * For every cause except ScopeCancelledException, the result comes from handleCancel.
     */
    override fun onCancel(cause: Throwable): Boolean {
        if (cause is ScopeCancelledException) {
            return true
        }
        return handleCancel(cause)
    }
}
