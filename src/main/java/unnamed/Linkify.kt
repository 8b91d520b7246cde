package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Marks every occurrence of [value] in this text in bold and in the color [color], e.g. the
 * email address inside a sentence. Text without [value], or a null [value], comes back unchanged.
 */
fun CharSequence.linkify(context: Context, value: String?, @ColorRes color: Int): Spanned {
    val result = SpannableString(this)
    if (value.isNullOrEmpty()) return result
    val colorInt = ContextCompat.getColor(context, color)
    var start = indexOf(value)
    while (start >= 0) {
        val end = start + value.length
        result.setSpan(ForegroundColorSpan(colorInt), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        result.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf(value, end)
    }
    return result
}
