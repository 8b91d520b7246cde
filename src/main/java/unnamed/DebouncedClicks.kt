package unnamed

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this run the action only once. */
private const val DEBOUNCE_INTERVAL_MS = 500L

/**
 * Sets [action] as the click listener; a click that comes within [DEBOUNCE_INTERVAL_MS] of the
 * previous handled one is ignored. Calling it again replaces the previous action.
 */
fun View.setDebouncedClicks(action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= DEBOUNCE_INTERVAL_MS) {
            lastClick = now
            action()
        }
    }
}
