/*
 * Pads its content by window insets and shares them with descendants through a modifier local, so
 * nested instances do not pad twice. On each modifier-local update it reads the insets its
 * ancestors provide, pads only by what they have not already covered, and passes on the union of
 * both. The two derived values live in snapshot state, so a change in the parent's insets leads to
 * a new measure.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

internal class InsetsModifier(
    private val insets: WindowInsets
) : LayoutModifier, ModifierLocalConsumer, ModifierLocalProvider<WindowInsets> {

    // Insets applied as padding here, and the insets handed on to descendants
    private var outerInsets by mutableStateOf(insets)
    private var innerInsets by mutableStateOf(insets)

    override val key: ProvidableModifierLocal<WindowInsets> get() = WindowInsetsModifierLocal

    override val value: WindowInsets get() = innerInsets

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        with(scope) {
            val parentInsets = WindowInsetsModifierLocal.current
            // exclude takes the per-side difference, floored at zero. With a parent top of 24 and
            // an own top of 40, this layer adds only 16 to the top.
            outerInsets = insets.exclude(parentInsets)
            // union takes the per-side maximum. In that example descendants see 40 at the top and
            // will not pad it again.
            innerInsets = parentInsets.union(insets)
        }
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val left = outerInsets.getLeft(this, layoutDirection)
        val top = outerInsets.getTop(this)
        val right = outerInsets.getRight(this, layoutDirection)
        val bottom = outerInsets.getBottom(this)
        val horizontal = left + right
        val vertical = top + bottom
        // The child is measured with constraints reduced by the padding, and offset keeps each
        // bound at zero or above.
        val placeable = measurable.measure(constraints.offset(-horizontal, -vertical))
        // The padding is added back and the result clamped to the incoming constraints. With
        // maxWidth 100 and 20 horizontal padding, a child measured at 80 gives a width of 100.
        return layout(
            constraints.constrainWidth(placeable.width + horizontal),
            constraints.constrainHeight(placeable.height + vertical)
        ) {
            placeable.placeRelative(left, top)
        }
    }

    /**
     * Equality and hashCode use only the constructor insets; the derived fields are left out
     * because they are recomputed from the parent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsModifier) return false
        return other.insets == insets
    }

    override fun hashCode(): Int = insets.hashCode()
}
