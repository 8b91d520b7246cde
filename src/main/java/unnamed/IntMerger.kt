package unnamed

import androidx.compose.ui.layout.AlignmentLine

/**
 * Alignment line whose values from several sources are combined with the given merger.
 */
class IntMerger(merger: (a: Int, b: Int) -> Int) :
    AlignmentLine(merger)
