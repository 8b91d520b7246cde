package unnamed

import java.io.IOException
import kotlin.coroutines.resumeWithException

/**
 * Resumes [continuation] with the outcome of [call]; invoking it cancels the call.
 */
internal class CallResumer(
    private val call: ld0,
    private val continuation: nl0<tm8>,
) : pd0, (Throwable?) -> Unit {

    fun cancelCall(cause: Throwable?) {
        // Any exception from cancel is swallowed, so this cancellation callback never throws.
        try {
            call.cancel()
        } catch (e: Throwable) {
            // Ignored
        }
    }

    /**
     * Called as a cancellation handler; the cause is not used.
     */
    override fun invoke(cause: Throwable?) {
        cancelCall(cause)
    }

    override fun onFailure(call: ld0, e: IOException) {
        // Do not resume if the call has already been cancelled
        if (!call.isCanceled()) {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(call: ld0, response: tm8) {
        // Every response resumes with success, whatever its contents.
        continuation.resumeWith(Result.success(response))
    }
}
