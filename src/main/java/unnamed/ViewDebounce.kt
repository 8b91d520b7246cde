package unnamed

import android.view.View

/**
 * Runs [action] on a click of this view, dropping clicks that follow an accepted one within half
 * a second (see [ClickDebouncer]).
 */
fun View.debounce(action: () -> Unit) {
    setOnClickListener { ClickDebouncer.debounce(this, 500L, action) }
}
