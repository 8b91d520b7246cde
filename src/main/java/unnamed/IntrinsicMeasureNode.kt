/*
 * Declares a layout modifier node whose four intrinsic-size queries delegate to
 * IntrinsicMeasure.instance, passing the node's own measure() as a function reference, so
 * intrinsic sizes follow from that measure().
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.node.LayoutModifierNode

/**
 * A layout node whose intrinsic measurements are derived from [measure].
 */
interface IntrinsicMeasureNode : LayoutModifierNode {
    fun acceptsLookaheadSize(lookaheadSize: Long): Boolean

    fun measure(
        measureScope: ConsentScope,
        measurable: Measurable,
        constraints: Long
    ): MeasureResult

    /**
     * Each query passes measure, the receiver, the child and the fixed cross-axis size; the other
     * three overrides differ only in which IntrinsicMeasure method they call.
     */
    override fun CallEventHandler.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = IntrinsicMeasure.instance.minIntrinsicWidth(this@IntrinsicMeasureNode::measure, this, measurable, height)

    override fun CallEventHandler.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = IntrinsicMeasure.instance.maxIntrinsicWidth(this@IntrinsicMeasureNode::measure, this, measurable, height)

    override fun CallEventHandler.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = IntrinsicMeasure.instance.minIntrinsicHeight(this@IntrinsicMeasureNode::measure, this, measurable, width)

    override fun CallEventHandler.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = IntrinsicMeasure.instance.maxIntrinsicHeight(this@IntrinsicMeasureNode::measure, this, measurable, width)

    /**
     * Returns false for every implementer that does not override it.
     */
    fun shouldUseLookahead(
        scope: PlaceableScope,
        lookaheadCoordinates: LayoutCoordinates
    ): Boolean = false
}
