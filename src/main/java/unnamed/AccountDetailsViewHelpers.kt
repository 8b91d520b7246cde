package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.lansanor.android.emsp.view.notification.inline.ElliInlineNotificationView

/** The colour the theme gives [attr] (see [resolveThemeAttribute]). */
fun Context.getColorFromAttr(@AttrRes attr: Int): Int = resolveThemeAttribute(this, attr)

/**
 * Shows a thin progress bar under the toolbar while [isLoading]; the bar is added on first use.
 */
fun MaterialToolbar.setLoading(isLoading: Boolean) {
    val bar = findViewWithTag<View>(TOOLBAR_PROGRESS_TAG) ?: LinearProgressIndicator(context).also {
        it.tag = TOOLBAR_PROGRESS_TAG
        it.isIndeterminate = true
        addView(it)
    }
    bar.isVisible = isLoading
}

private const val TOOLBAR_PROGRESS_TAG = "toolbar_progress"

/** This text after its [label] in bold, e.g. "Card ****4242". */
fun String.styled(context: Context, @StringRes label: Int): CharSequence {
    val name = context.getString(label)
    return SpannableStringBuilder(name).apply {
        setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(' ')
        append(this@styled)
    }
}

/** Sets the notification's severity (0 info, 1 error, 2 warning, 3 success). */
fun ElliInlineNotificationView.setSeverity(value: Int) {
    severity = value
}
