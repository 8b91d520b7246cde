package unnamed

import androidx.compose.ui.text.AnnotatedString
import kotlin.math.max
import kotlin.math.min
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Returns the currently selected text.
 *
 * @return The selected text or an empty string if the selection is empty.
 */
fun TextFieldValue.getSelectedText(): AnnotatedString =
  annotatedString.subSequence(selection)

/**
 * Returns up to the specified number of characters following the cursor.
 *
 * If the selection is not empty, the characters following the selection end are returned.
 * This function returns fewer characters than [maxChars] when the text ends before that.
 *
 * @param maxChars The maximum number of characters to retrieve.
 * @return The text appearing after the cursor or empty string if at the end of the text.
 */
fun TextFieldValue.getTextAfterCursor(maxChars: Int): AnnotatedString =
  annotatedString.subSequence(
    selection.max,
    min(selection.max + maxChars, text.length),
  )

/**
 * Returns up to the specified number of characters preceding the cursor.
 *
 * If the selection is not empty, the characters preceding it are returned, to the beginning of the
 * text.
 * This function returns fewer characters than [maxChars] when the text starts after that.
 *
 * @param maxChars The maximum number of characters to retrieve.
 * @return The text appearing before the cursor or an empty string if at the beginning of the text.
 */
fun TextFieldValue.getTextBeforeCursor(maxChars: Int): AnnotatedString =
  annotatedString.subSequence(
    max((selection.min - maxChars), 0),
    selection.min,
  )
