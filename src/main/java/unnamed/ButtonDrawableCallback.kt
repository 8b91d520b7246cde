package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Redraws [view] whenever a drawable shown in its text (a spinner span) changes, so an animated
 * drawable keeps moving.
 */
class ButtonDrawableCallback(private val view: TextView) : Drawable.Callback {

    override fun invalidateDrawable(who: Drawable) {
        view.invalidate()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        view.postDelayed(what, `when` - android.os.SystemClock.uptimeMillis())
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        view.removeCallbacks(what)
    }
}
