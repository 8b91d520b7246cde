package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.NavDeepLinkRequest

/** A named value put into a deep link's "{name}" placeholder. */
typealias DeepLinkParam = NamedParam

/** [buildDeepLink] with the context passed first. */
fun buildDeepLink(context: Context, resId: Int, vararg params: NamedParam): NavDeepLinkRequest =
    context.buildDeepLink(resId, *params)

/** [html] as styled text (legacy HTML mode). */
fun toHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** The number as text, or an empty text for null. */
fun Double?.toSafeString(): String = this?.toString() ?: ""

/** Removes the text's compound drawables. */
fun clearTextStyle(textView: TextView) {
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
}

/** Puts [icon] at the start of the text, keeping the other compound drawables. */
fun setStartIcon(textView: TextView, icon: Drawable?) = textView.setDrawableStart(icon)

/** Puts [icon] at the end of the text, keeping the other compound drawables. */
fun setEndIcon(textView: TextView, icon: Drawable?) = textView.setDrawableEnd(icon)

/** Puts the drawable [iconRes], tinted [tint], at the start of the text. */
fun setDrawable(textView: TextView, @DrawableRes iconRes: Int, @ColorInt tint: Int) {
    val icon = ContextCompat.getDrawable(textView.context, iconRes)?.mutate()
    icon?.setTint(tint)
    textView.setDrawableStart(icon)
}

/** Writes the text in [color] with the drawable [iconRes], tinted the same, at its start. */
fun setTextStyle(textView: TextView, @DrawableRes iconRes: Int, @ColorInt color: Int) {
    textView.setTextColor(color)
    setDrawable(textView, iconRes, color)
}

/** Gives the screen's toolbar the app's legal menu. */
fun Toolbar.configureToolbar() = setupToolbarMenu()
