package unnamed

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this after an accepted click are dropped. */
private const val THROTTLE_INTERVAL_MS = 500L

/**
 * Sets a click listener that lets through one click per [THROTTLE_INTERVAL_MS], so a quick
 * double tap runs [onClick] once.
 */
fun View.setThrottledClickListener(onClick: (View) -> Unit) {
    var lastClickAt = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickAt >= THROTTLE_INTERVAL_MS) {
            lastClickAt = now
            onClick(view)
        }
    }
}
