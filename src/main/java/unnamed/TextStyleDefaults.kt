/*
 * Default text layout: normal alignment, direction from the first strong character, else
 * left-to-right.
 */
package unnamed

import android.text.Layout
import android.text.TextDirectionHeuristics

object TextStyleDefaults {
	val alignment = Layout.Alignment.ALIGN_NORMAL
	val textDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR
}
