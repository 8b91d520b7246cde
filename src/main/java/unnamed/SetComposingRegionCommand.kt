package unnamed

import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer

/**
 * Announce the region of the text which is composed on.
 *
 * @param start The start of the range in characters.
 * @param end The end of the range in characters; may be smaller than [start].
 */
 class SetComposingRegionCommand(private val start: Int, private val end: Int) : EditCommand {

    override fun applyTo(buffer: EditingBuffer) {
        if (buffer.l()) {
            buffer.a()
        }
        // Both ends are clamped into 0..buffer.h(). For example, start -3 and end 10 with h() of 5
        // give 0 and 5.
        val preStart = start.coerceIn(0, buffer.h())
        val preEnd = end.coerceIn(0, buffer.h())
        // Equal bounds set no region. Reversed bounds are swapped, so start 7 and end 2 call n(2,
        // 7).
        if (preStart != preEnd) {
            if (preStart < preEnd) {
                buffer.n(preStart, preEnd)
            } else {
                buffer.n(preEnd, preStart)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetComposingRegionCommand) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    /**
     * Uses the same two fields as equals, keeping equal commands' hashes equal.
     */
    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        return "SetComposingRegionCommand(start=$start, end=$end)"
    }
}
