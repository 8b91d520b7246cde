/*
 * Holds a paragraph style and a character style. addStyle takes text, a range packed in a Long, a
 * merge behavior defaulting to MergeIfPossible and a clear flag.
 */
package unnamed

import android.text.style.CharacterStyle
import androidx.compose.ui.text.ParagraphStyle

internal class ParagraphBuilder(
    private val paragraphStyle: ParagraphStyle,
    private val charStyle: CharacterStyle
) {
    fun addStyle(
        text: CharSequence,
        range: Long,
        mergeBehavior: UndoBehavior = UndoBehavior.MergeIfPossible,
        clear: Boolean
    ) {
    }

    private companion object
}
