/*
 * Span that sets TextPaint letter spacing, which is in ems, for both drawing and measuring.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(
  private val letterSpacing: Float
) : MetricAffectingSpan() {

  private fun applySpacing(paint: TextPaint) {
    val textSize = paint.textSize * paint.textScaleX
    // A zero effective size is skipped to avoid dividing by zero; spacing 2 at size 20, scale 1
    // gives 0.1 em.
    if (textSize != 0f) {
      paint.letterSpacing = letterSpacing / textSize
    }
  }

  override fun updateDrawState(textPaint: TextPaint) {
    applySpacing(textPaint)
  }

  override fun updateMeasureState(textPaint: TextPaint) {
    applySpacing(textPaint)
  }

}
