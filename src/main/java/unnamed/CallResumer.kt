package unnamed

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Resumes [continuation] with the outcome of [call]; invoking it cancels the call.
 */
internal class CallResumer(
    private val call: Call,
    private val continuation: CancellableContinuation<Response>,
) : Callback, (Throwable?) -> Unit {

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

    override fun onFailure(call: Call, e: IOException) {
        // Do not resume if the call has already been cancelled
        if (!call.isCanceled()) {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // Every response resumes with success, whatever its contents.
        continuation.resumeWith(Result.success(response))
    }
}
