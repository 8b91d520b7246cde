package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * The compound drawables of a list row's text: an icon at the start and an indicator at the end.
 */
object TextViewStyles {

    /**
     * Removes both drawables, so a recycled row shows nothing of the item it showed before.
     */
    fun reset(textView: TextView) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Sets the icon at the start, keeping the end drawable.
     */
    fun setIconRes(textView: TextView, @DrawableRes icon: Int) {
        val drawables = textView.compoundDrawablesRelative
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(textView.context, icon), drawables[1], drawables[2], drawables[3]
        )
    }

    /**
     * Sets the indicator at the end, keeping the start icon; null removes it.
     */
    fun setDrawable(textView: TextView, drawable: Drawable?) {
        val drawables = textView.compoundDrawablesRelative
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3])
    }
}
