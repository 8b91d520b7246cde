/*
 * Holds mutable line layout data for one item, which update overwrites in place.
 */
package unnamed

import androidx.compose.ui.unit.Dp

class LineConstraints(
    private var lineIndex: Int = 0,
    private var positionInLine: Int = 0,
    private var maxMainAxisSize: Dp = Dp(0f),
    private var maxCrossAxisSize: Dp = Dp(0f)
) {

    /**
     * Replaces all four fields at once with no checks, so negative indexes or sizes are stored as
     * given.
     */
    fun update(lineIndex: Int, positionInLine: Int, maxMainAxisSize: Dp, maxCrossAxisSize: Dp) {
        this.lineIndex = lineIndex
        this.positionInLine = positionInLine
        this.maxMainAxisSize = maxMainAxisSize
        this.maxCrossAxisSize = maxCrossAxisSize
    }

}
