package unnamed

import android.view.View
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers

/**
 * Keeps the request bound to a [View] and detaches or restarts it as the view
 * leaves or joins its window.
 *
 * @param view The view the requests are bound to.
 */
class WindowAttachListener(private val view: View) : View.OnAttachStateChangeListener {

    private var request: RequestHandle? = null
    private var attached = false

    /**
     * The request currently bound to the view.
     */
    private var pendingJob: WindowRequest? = null

    /**
     * Clears the current request on the main thread after [reset].
     */
    private var attachJob : Job? = null

    @Synchronized
    fun startJob(job: Deferred<IconProvider>): WindowRequest {
        val pendingJob = pendingJob
        return when {
            // Reuse needs a re-attach since the last reuse; clearing attached allows only one
            // reuse per attach.
            pendingJob != null && canReuseRequest() && attached -> {
                attached = false
                pendingJob.start(job)
                pendingJob
            }
            else -> {
                // A clear still pending from reset would wipe the new request, so it is cancelled.
                attachJob?.cancel()
                attachJob = null
                WindowRequest(view = view, job = job).also { newJob ->
                    this.pendingJob = newJob
                }
            }
        }
    }

    @Synchronized
    fun reset() {
        attachJob?.cancel()
        attachJob = GlobalScope.launch(Dispatchers.Main.immediate) {
            setRequest(null)
        }
        this.pendingJob = null
    }

    fun setRequest(newRequest: RequestHandle?) {
        // The previous request is always detached before replacement, also when newRequest is
        // null.
        request?.detach()
        request = newRequest
    }

    override fun onViewAttachedToWindow(v: View) {
        // Without a bound request, an attach does not enable reuse in startJob.
        val request = request ?: return
        attached = true
        request.attach()
    }

    override fun onViewDetachedFromWindow(v: View) {
        request?.detach()
    }
}
