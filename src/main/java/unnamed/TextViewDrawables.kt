/*
 * Wraps TextViewCompat for three jobs on a TextView's relative compound drawables: clearing all of
 * them, replacing only the start drawable from a resource, and tinting all of them with one color.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat

internal fun TextView.clearDrawables() {
    clearAllDrawables()
}

internal fun TextView.setStartDrawableRes(drawable: Int) {
    applyStartDrawableRes(drawable)
}

private fun TextView.clearAllDrawables() {
    // Passing 0 for every slot means no resource, so all four relative drawables are removed.
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, 0, 0, 0, 0)
}

/**
 * getCompoundDrawablesRelative orders its slots as start, top, end, bottom, so indexes 1 to 3 pick
 * top, end and bottom.
 */
private val TextView.drawableTop get() = drawables.getOrNull(1)
private val TextView.drawableEnd get() = drawables.getOrNull(2)
private val TextView.drawableBottom get() = drawables.getOrNull(3)
private val TextView.drawables: Array<Drawable?> get() = getCompoundDrawablesRelative()

private fun TextView.applyStartDrawableRes(drawable: Int) {
    drawableStart = AppCompatResources.getDrawable(context, drawable)
}

/**
 * Setting start re-applies top, end and bottom as they currently are, so only the start slot
 * changes and the other drawables survive.
 */
private var TextView.drawableStart: Drawable?
    get() = drawables.firstOrNull()
    set(value) = applyAllDrawables(value, drawableTop, drawableEnd, drawableBottom)

private fun TextView.applyAllDrawables(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, start, top, end, bottom)
}

/**
 * The compound drawable helpers, as callers name them from the file
 * (TextViewDrawables.setDrawablesTint(view, color)).
 */
object TextViewDrawables {

    /**
     * Tints all four compound drawables of [textView] with [color].
     */
    fun setDrawablesTint(textView: TextView, color: Int) {
        TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color))
    }
}
