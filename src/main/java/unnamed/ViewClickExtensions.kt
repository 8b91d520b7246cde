package unnamed

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/** Taps closer together than this after an accepted one are ignored by [clickDebounced]. */
private const val DEBOUNCE_MS = 500L

/**
 * Runs [action] on a tap, ignoring further taps within half a second of the last accepted one.
 */
fun View.clickDebounced(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= DEBOUNCE_MS) {
            lastClick = now
            action(view)
        }
    }
}

/**
 * Gives the view the theme's ripple as its foreground, so taps show feedback.
 */
fun View.enableClickFeedback() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    if (outValue.resourceId != 0) {
        foreground = context.getDrawable(outValue.resourceId)
    }
    isClickable = true
}

/** Sets [drawable] at the start of the text, keeping the other compound drawables. */
fun TextView.setDrawableStart(drawable: Drawable?) {
    val current = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, current[1], current[2], current[3])
}

/** Sets [drawable] at the end of the text, keeping the other compound drawables. */
fun TextView.setDrawableEnd(drawable: Drawable?) {
    val current = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(current[0], current[1], drawable, current[3])
}
