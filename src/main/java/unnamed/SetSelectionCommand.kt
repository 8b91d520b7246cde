package unnamed

import kotlin.ranges.coerceIn
import androidx.compose.ui.semantics.setSelection
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer

/**
 * Set the current selection range to [start], [end].
 *
 * If [start] and [end] are out of range, they will be coerced into the range.
 * [start] and [end] will be swapped so that [start] is always smaller than [end].
 */
data class SetSelectionCommand(val start: Int, val end: Int) : EditCommand {
    override fun apply(buffer: EditingBuffer) {
        val start = start.coerceIn(0, buffer.length)
        val end = end.coerceIn(0, buffer.length)
        // Equal ends take the else branch and give a collapsed selection; e.g. (7, 2) on length 5
        // becomes (2, 5).
        if (start < end) {
            buffer.setSelection(start, end)
        } else {
            buffer.setSelection(end, start)
        }
    }
}
