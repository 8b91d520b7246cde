package unnamed

import android.graphics.drawable.Drawable
import android.widget.Button

/**
 * Lets an animated drawable inside a button's text redraw the button: each frame invalidates the
 * button, and the frames are scheduled on it.
 */
class ButtonDrawableCallback(private val button: Button) : Drawable.Callback {

    override fun invalidateDrawable(who: Drawable) {
        button.invalidate()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        button.scheduleDrawable(who, what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        button.unscheduleDrawable(who, what)
    }
}
