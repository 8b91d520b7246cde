package unnamed

import androidx.compose.ui.unit.Dp as DimensionUtils

class LineConstraints(
    private var lineIndex: Int = 0,
    private var positionInLine: Int = 0,
    private var maxMainAxisSize: DimensionUtils = DimensionUtils(0f),
    private var maxCrossAxisSize: DimensionUtils = DimensionUtils(0f)
) {

    /**
     * Replaces all four fields together; none is validated or kept from before.
     */
    fun update(lineIndex: Int, positionInLine: Int, maxMainAxisSize: DimensionUtils, maxCrossAxisSize: DimensionUtils) {
        this.lineIndex = lineIndex
        this.positionInLine = positionInLine
        this.maxMainAxisSize = maxMainAxisSize
        this.maxCrossAxisSize = maxCrossAxisSize
    }

}
