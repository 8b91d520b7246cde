/*
 * Reads alignment data for a holder from each coordinator's lookahead delegate, not from the
 * coordinator itself. It covers the map of alignment lines, the position of a single line and
 * offsets shifted by the delegate's position. Every override uses lookaheadDelegate with !!, so it
 * fails on a coordinator that has no delegate.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.node.AlignmentLinesOwner
import androidx.compose.ui.node.NodeCoordinator

internal class AlignmentLinesCalculator(
    alignmentLinesOwner: AlignmentLinesOwner
) : AlignmentLinesHolder(alignmentLinesOwner) {
    override fun NodeCoordinator.alignmentLinesOf(): Map<AlignmentLine, Int> {
        val owner = lookaheadDelegate!!
        return owner.measureResult.alignmentLines
    }

    override fun NodeCoordinator.positionFor(alignmentLine: AlignmentLine): Int {
        val owner = lookaheadDelegate!!
        return owner.alignmentLinePosition(alignmentLine)
    }

    override fun NodeCoordinator.adjustPosition(position: Offset): Offset {
        val owner = lookaheadDelegate!!
        val startOffset = owner.position
        // The delegate's integer position becomes floats and is added; a delegate at (10, 4) plus
        // an offset of (2, 3) gives (12, 7).
        return Offset(startOffset.x.toFloat(), startOffset.y.toFloat()) + position
    }
}
