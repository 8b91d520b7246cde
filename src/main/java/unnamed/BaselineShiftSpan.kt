package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

/**
 * A span that shifts the baseline of the text by a given multiplier * text's ascent.
 */
open class BaselineShiftSpan(private val multiplier: Float) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // Ascent is negative, so a positive multiplier raises text; ascent -15, multiplier 0.5
        // gives ceil(-7.5) = -7.
        textPaint.baselineShift += ceil(textPaint.ascent() * multiplier)
            .toInt()
    }

    /**
     * Same shift as drawing, so measured line metrics match what is drawn.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += ceil(textPaint.ascent() * multiplier)
            .toInt()
    }
}
