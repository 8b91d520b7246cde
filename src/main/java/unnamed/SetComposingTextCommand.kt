/*
 * Applies a set-composing-text edit to a text buffer. The text replaces the active composition, or
 * the selection if none exists, and is marked as the new composition. The cursor is then moved
 * relative to the buffer's cursor. Equality and hashing use only the plain string and the cursor
 * offset, not annotations.
 */
package unnamed

import androidx.compose.foundation.text.cursor
import androidx.compose.ui.text.AnnotatedString

internal class SetComposingTextCommand(
    private val annotatedText: AnnotatedString,
    private val newCursorPosition: kotlin.Int
) : EditOperation {

    constructor(
        text: String,
        newCursorPosition: kotlin.Int
    ) : this(AnnotatedString(text), newCursorPosition)

    val text: String get() = annotatedText.text

    val cursorPosition: kotlin.Int
        get() = newCursorPosition

    override fun applyTo(buffer: TextEditBuffer) {
        // If there is already a composition, replace it with new
        if (buffer.hasComposition()) {
            val compositionStart = buffer.compositionStart
            val compositionEnd = buffer.compositionEnd
            buffer.replace(compositionStart, compositionEnd, text)

            // Empty text sets no new composition range.
            if (text.isNotEmpty()) buffer.setComposition(compositionStart, compositionStart + text.length)
        } else { // insert new text as composition at the current cursor position
            val selectionStart = buffer.selectionStart
            val selectionEnd = buffer.selectionEnd

            buffer.replace(selectionStart, selectionEnd, text)

            if (text.isNotEmpty()) buffer.setComposition(selectionStart, selectionStart + text.length)
        }

        val cursor = buffer.cursor

        // Positive offsets add the offset minus one, and others also subtract the text length.
        // With cursor 5 and text "abc", offset 1 gives 5 and offset 0 gives 2.
        val newCursor = if (newCursorPosition > 0) {
            cursor + newCursorPosition - 1
        } else {
            cursor + newCursorPosition - text.length
        }

        // Clamping keeps the cursor between 0 and the buffer length, so -3 becomes 0.
        buffer.setCursor(newCursor.coerceIn(0, buffer.length))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetComposingTextCommand) return false

        if (text != other.text) return false
        return newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): kotlin.Int = text.hashCode() * 31 + newCursorPosition

    override fun toString(): String =
        "SetComposingTextCommand(text='$text', newCursorPosition=$newCursorPosition)"
}
