/*
 * Adds a SpanStyle over the range from start to end of the wrapped AnnotatedString builder,
 * changing that builder.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

internal class StyleApplier(
    private val builder: AnnotatedString.Builder,
) {
    fun apply(
        style: SpanStyle,
        start: Int,
        end: Int,
    ) {
        builder.addStyle(style, start, end)
    }
}
