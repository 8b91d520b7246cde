package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Drops repeated clicks: a click on a view runs its action only when the view's previous accepted
 * click lies at least the given time back. The time of the last accepted click is kept in the
 * view's tags.
 */
object ClickDebouncer {

    fun debounce(view: View, intervalMs: Long, action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        val last = view.getTag(R.id.click_debouncer_last_click) as? Long
        if (last != null && now - last < intervalMs) return
        view.setTag(R.id.click_debouncer_last_click, now)
        action()
    }
}
