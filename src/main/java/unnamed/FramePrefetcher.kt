/*
 * Drains queued prefetch requests against per-frame deadlines. handle() queues a request and
 * starts a cycle, run() filters the queue, and doFrame() records each frame's time and posts run()
 * again; isScheduled keeps at most one cycle pending.
 */
package unnamed

import android.view.Choreographer
import android.view.View
import kotlin.math.max
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.collection.mutableVectorOf

class FramePrefetcher(
    private val view: View
) : PrefetchRequestHandler, RememberObserver, Runnable, Choreographer.FrameCallback {

    private val requests = mutableVectorOf<TokenPredicate>()

    private val choreographer = Choreographer.getInstance()

    /**
     * True while a cycle is pending; it is cleared whenever run() stops, so the next handle()
     * posts again.
     */
    private var isScheduled = false
    private var isActive = false
    private var lastFrameTimeNanos = 0L

    override fun onRemembered() {
        isActive = true
    }

    override fun onAbandoned() {}

    override fun onForgotten() {
        isActive = false
        view.removeCallbacks(this)
        choreographer.removeFrameCallback(this)
    }

    override fun handle(prefetchRequest: TokenPredicate) {
        requests.add(prefetchRequest)

        if (!isScheduled) {
            isScheduled = true
            view.post(this)
        }
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (isActive) {
            lastFrameTimeNanos = frameTimeNanos
            view.post(this)
        }
    }

    override fun run() {
        // Any of these ends the cycle, but queued requests stay in place until the next handle()
        // starts a new one.
        if (requests.isEmpty() || !isScheduled || !isActive || view.windowVisibility != View.VISIBLE) {
            isScheduled = false
            return
        }

        // Time left is the frame start plus one interval minus now, floored at 0; at 60 Hz the
        // budget ends about 16.7 ms after the frame began.
        val deadline =
            FrameDeadline(lastFrameTimeNanos + frameIntervalNs)

        var handled = false

        while (requests.isNotEmpty() && !handled) {
            val request = requests[0]
            // While time remains, head requests that reject the deadline are dropped; the first
            // one accepted, or the head once time runs out, stops the loop and stays queued.
            if (deadline.now() > 0 && !with(request) { deadline.accepts() }) {
                requests.removeAt(0)
            } else {
                handled = true
            }
        }


        if (handled) {
            choreographer.postFrameCallback(this)
        } else {
            isScheduled = false
        }
    }
    class FrameDeadline(private val deadlineNs: Long) :
        EpochClock {
        override fun now(): Long = max(0L, deadlineNs - System.nanoTime())
    }

    companion object {
        private fun computeFrameInterval(view: View) {
            if (frameIntervalNs == 0L) {
                val display = view.display
                val refreshRate = if (view.isInEditMode || display == null || !(display.refreshRate >= 30.0f)) {
                    // Use the default frame rate for previews and when unavailable.
                    60.0f
                } else {
                    display.refreshRate
                }
                // Set once and shared by all instances; e.g. a 90 Hz display gives about 11.1 ms,
                // and rates under 30 fall back to 60 Hz.
                frameIntervalNs = (1_000_000_000 / refreshRate).toLong()
            }
        }

        private var frameIntervalNs = 0L
    }

    init {
        computeFrameInterval(view)
    }
}
