/*
 * Modifiers that merge descendants' semantics and mark the node as either an indeterminate or a
 * ranged progress bar.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics

fun Modifier.defaultSemantics(): Modifier =
    this.semantics(mergeDescendants = true, properties = DefaultSemanticsBlock)

fun Modifier.rangeSemantics(value: Float, range: ClosedFloatingPointRange<Float>, steps: Int): Modifier {
    return this.semantics(mergeDescendants = true) {
        // The value is clamped into the range, so 1.5 with 0f..1f reports 1.0; an empty range
        // throws.
        progressBarRangeInfo = ProgressBarRangeInfo(value.coerceIn(range), range, steps)
    }
}
