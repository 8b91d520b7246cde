/*
 * Builds row child modifiers by appending layout elements with then, so each call adds to the
 * existing chain rather than replacing it.
 */
package unnamed

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.WithAlignmentLineElement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WithAlignmentLineBlockElement
import androidx.compose.ui.layout.Measured

/**
 * Singleton [RowScope] providing the weight, vertical alignment and alignment line modifiers.
 */
internal object LayoutScopeImpl : RowScope {
    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier {
        // NaN also fails here, since NaN > 0.0 is false; zero and negative weights throw
        // IllegalArgumentException.
        require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
        // An infinite weight is clamped to Float.MAX_VALUE, so for example Infinity becomes about
        // 3.4e38.
        return this.then(
            LayoutWeightElement(
                weight = weight.coerceAtMost(Float.MAX_VALUE),
                fill = fill
            )
        )
    }

    override fun Modifier.align(alignment: Alignment.Vertical): Modifier =
        this.then(VerticalAlignElement(alignment = alignment))

    /**
     * Baseline alignment is alignBy with FirstBaseline, so both calls produce the same
     * WithAlignmentLineElement.
     */
    override fun Modifier.alignByBaseline(): Modifier =
        alignBy(FirstBaseline)

    override fun Modifier.alignBy(alignmentLineBlock: (Measured) -> Int): Modifier =
        this.then(WithAlignmentLineBlockElement(alignmentLineBlock))

    override fun Modifier.alignBy(alignmentLine: HorizontalAlignmentLine): Modifier =
        this.then(
            WithAlignmentLineElement(
                alignmentLine
            )
        )
}
