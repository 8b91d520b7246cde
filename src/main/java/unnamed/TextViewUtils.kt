package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/**
 * Compound drawables of a list row's text.
 */
object TextViewUtils {
    /**
     * Sets [icon] at the start of [textView], keeping its other compound drawables; null removes it.
     */
    fun setStartIcon(textView: TextView, icon: Drawable?) {
        val drawables = textView.compoundDrawablesRelative
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, drawables[1], drawables[2], drawables[3])
    }
}

/** The drawable [drawableRes] of this context's theme; null when there is none. */
fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/**
 * Parses this HTML text into styled text. With [maskingColor] the whole text is drawn in that colour.
 */
fun String.htmlToSpannedText(context: Context, @ColorRes maskingColor: Int? = null): Spanned {
    val spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    if (maskingColor == null) return spanned
    return SpannableString(spanned).apply {
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, maskingColor)),
            0,
            length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/** Sets [drawable] at the start of this text, keeping its other compound drawables. */
fun TextView.setStartDrawable(drawable: Drawable?) = TextViewUtils.setStartIcon(this, drawable)
