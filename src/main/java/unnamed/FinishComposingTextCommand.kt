/*
 * Edit command that ends the buffer's composing region. It holds no state, so all instances
 * compare equal and share one hash code.
 */
package unnamed

import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer

/**
 * Finishes the composing text of the editing buffer.
 */
class FinishComposingTextCommand : EditCommand {
    override fun equals(other: Any?): Boolean = other is FinishComposingTextCommand
    override fun hashCode(): Int = FinishComposingTextCommand::class.hashCode()
    override fun toString(): String = "FinishComposingTextCommand()"
    override fun EditingBuffer.apply() {
        finishComposingText()
    }
}
