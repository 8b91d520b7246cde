package unnamed

import java.text.BreakIterator

/** Finds the cursor positions of a text; [TextRunCursor] and [FallbackTextLayout] are the two kinds. */
typealias TextCursor = BoundaryMapping

/**
 * Cursor positions of [text] found by the platform's character break iterator, for systems before
 * API 29 where the paint can't tell them; -1 where there is none.
 */
class FallbackTextLayout(text: CharSequence) : BoundaryMapping() {
    private val breakIterator = BreakIterator.getCharacterInstance().apply { setText(text.toString()) }

    override fun previousOffset(offset: Int): Int = breakIterator.preceding(offset)

    override fun nextOffset(offset: Int): Int = breakIterator.following(offset)
}
