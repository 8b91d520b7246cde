/*
 * Colors an HtmlTextView's text and links from a theme color attribute, either primary or
 * secondary. The attribute is resolved through the view context's theme, and the same value is
 * used for both text and links.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import com.lansanor.android.emsp.view_legacy.HtmlTextView

fun HtmlTextView.setPrimaryTextColor() {
    applyTextColors(this, ColorAttrs.PRIMARY)
}

fun HtmlTextView.setSecondaryTextColor() {
    applyTextColors(this, ColorAttrs.SECONDARY)
}

private fun applyTextColors(view: HtmlTextView, attrColor: Int) {
    view.setTextColor(resolveColorAttr(view.context, attrColor))
    view.setLinkTextColor(resolveColorAttr(view.context, attrColor))
}

private fun resolveColorAttr(
    context: Context,
    attrRes: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    // References are followed by default, and the result is read from data, which holds the color
    // when the attribute resolves to one.
    context.theme.resolveAttribute(attrRes, typedValue, resolveRefs)
    return typedValue.data
}
