/*
 * Provides a span that reserves no leading margin. When it draws a layout's last line and that
 * line has a trailing margin, it shifts the canvas right by the measured leading plus trailing
 * amounts.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class LastLineMarginSpan : LeadingMarginSpan {
	
	override fun drawLeadingMargin(
		c: Canvas?,
		p: Paint?,
		x: Int,
		dir: Int,
		top: Int,
		baseline: Int,
		bottom: Int,
		text: CharSequence?,
		start: Int,
		end: Int,
		first: Boolean,
		layout: Layout?,
	) {
		if (layout == null || p == null) return
		
		val currentLine = layout.getLineForOffset(start)
		val isLastLine = currentLine == layout.lineCount - 1
		if (isLastLine && layout.hasTrailingMargin(currentLine)) {
			val leadingMargin = layout.measureLeading(currentLine, p)
			val trailingMargin = layout.measureTrailing(currentLine, p)
			val span = leadingMargin + trailingMargin
			if (span != 0f) {
				c!!.translate(span, 0f)
			}
		}
	}
	
	override fun getLeadingMargin(first: Boolean): Int = 0
}
