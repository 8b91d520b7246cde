package unnamed

import androidx.compose.foundation.text.cursor
import androidx.compose.ui.text.AnnotatedString

/**
 * Represents an edit buffer operation for committing text.
 * @param annotatedString The text to be committed.
 * @param newCursorPosition The cursor position after committing the text, relative to the committed
 * text. The result is clamped to the bounds of the buffer.
 */
internal class CommitTextCommand(
    private val annotatedString: AnnotatedString,
    val newCursorPosition: Int,
) : TextEditCommand {
    constructor(
        text: String,
        newCursorPosition: Int
    ) : this(AnnotatedString(text), newCursorPosition)

    val text: String
        get() = annotatedString.text

    override fun applyTo(buffer: TextEditBuffer) {
        // Composing text is replaced when present. Otherwise the selection is replaced, which for
        // a collapsed cursor is a plain insert.
        if (buffer.hasComposition()) {
            buffer.replace(
                min = buffer.compositionStart,
                max = buffer.compositionEnd,
                replaceWith = text,
            )
        } else {
            buffer.replace(
                min = buffer.selectionStart,
                max = buffer.selectionEnd,
                replaceWith = text,
            )
        }

        val targetCursorPosition = buffer.cursor
        // Positive values count past the end of the new text, others from its start. For "abc",
        // with the cursor at 10: 1 gives 10, 0 gives 7, -2 gives 5.
        val newCursorInBuffer = targetCursorPosition + if (newCursorPosition > 0) {
            newCursorPosition - 1
        } else {
            newCursorPosition - text.length
        }

        // Clamped, so requests out of range land at 0 or at the buffer end.
        buffer.cursor = newCursorInBuffer.coerceIn(0, buffer.length)
    }

    /**
     * Only the plain text is compared, so annotations do not affect equality or the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false

        if (text != other.text) return false
        if (newCursorPosition != other.newCursorPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String =
        "CommitTextCommand(text='$text', newCursorPosition=$newCursorPosition)"
}
