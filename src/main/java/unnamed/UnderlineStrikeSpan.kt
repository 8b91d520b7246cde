package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * A span that sets the underline and strikethrough flags of the formatted text.
 */
internal class UnderlineStrikeSpan(
    private val isUnderlineText: Boolean,
    private val isStrikethroughText : Boolean
) : CharacterStyle() {

    /**
     * Both flags are always assigned, so false clears a decoration an earlier span set.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = isUnderlineText
        textPaint.isStrikeThruText = isStrikethroughText
    }

}
