/*
 * Chooses how a text selection is derived from a SelectionLayout: each SplitLayoutStrategy maps
 * the layout to a TextSelection, and the companion supplies the ready-made strategies.
 * DefaultStrategy reads the raw handle offsets. Leading and Trailing pass the layout to
 * SelectionAnchors.createSelection with an offset mapper. CollapseStrategy re-anchors only the
 * moving handle against the previous selection. SelectionAnchors.normalizeSelection runs in the
 * forward and collapse paths but not in DefaultStrategy.
 */
package unnamed

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.SelectionLayout
import androidx.compose.ui.platform.textLayoutResult
import androidx.compose.ui.semantics.textLayoutResult
import androidx.compose.ui.unit.offset

/**
 * Because this is a fun interface, a strategy can be written as a lambda, which is how each
 * companion strategy is built.
 */
fun interface SplitLayoutStrategy {
    fun computeLayout(layout: SelectionLayout): TextSelection

    companion object {

        private fun createDefaultLayout(params: SelectionLayout): TextSelection {
            // The start uses the start info's raw start-handle offset and the end uses the end
            // info's raw end-handle offset; the selection is marked reversed only when the layout
            // reports CROSSED.
            return TextSelection(
                start = params.startInfo().anchorForOffset(params.startInfo().rawStartHandleOffset()),
                end = params.endInfo().anchorForOffset(params.endInfo().rawEndHandleOffset()),
                isReversed = params.crossStatus() == CrossingState.CROSSED
            )
        }

        private fun applyLeadingStrategy(params: SelectionLayout): TextSelection {
            return SelectionAnchors.createSelection(params, LeadingOffsetMapper)
        }

        private fun applyTrailingStrategy(params: SelectionLayout): TextSelection {
            return SelectionAnchors.createSelection(params, TrailingOffsetMapper)
        }

        /**
         * Re-anchors the handle being moved against the previous selection;
         * without a previous selection it falls back to [TrailingStrategy].
         */
        private fun applyCollapseStrategy(params: SelectionLayout): TextSelection {
            // With no previous selection, the call returns the trailing-strategy result at once
            // and none of the steps below run.
            var adjustedSelection = params.previousSelection() ?: return TrailingStrategy.computeLayout(params)

            val isStartHandle = params.isStartHandle()
            // Only the handle being dragged is re-anchored, using its previous anchor and the info
            // on its own side; the other end keeps its previous anchor.
            val (previousAnchor, adjustedAnchor) = if (isStartHandle) {
                val previous = adjustedSelection.start
                previous to SelectionAnchors.reanchor(
                    params,
                    params.startInfo(),
                    previous
                )
            } else {
                val previous = adjustedSelection.end
                previous to SelectionAnchors.reanchor(
                    params,
                    params.endInfo(),
                    previous
                )
            }

            // When re-anchoring leaves the anchor unchanged, the previous selection is returned as
            // it was, without normalization.
            if (adjustedAnchor != previousAnchor) {
                val startAnchor = if (isStartHandle) adjustedAnchor else adjustedSelection.start
                val endAnchor = if (isStartHandle) adjustedSelection.end else adjustedAnchor
                // && binds tighter than ||, so this reads as CROSSED or (COLLAPSED and start after
                // end): COLLAPSED with start offset 7 and end offset 3 gives true, and with 3 and
                // 7 it gives false.
                val isReversed = params.crossStatus() == CrossingState.CROSSED ||
                        params.crossStatus() == CrossingState.COLLAPSED &&
                        startAnchor.offset > endAnchor.offset

                adjustedSelection = TextSelection(
                    start = startAnchor,
                    end = endAnchor,
                    isReversed = isReversed
                ).let { adjusted ->
                    SelectionAnchors.normalizeSelection(
                        adjusted,
                        params
                    )
                }
            }

            return adjustedSelection
        }

        /**
         * Default layout, normalized.
         */
        private fun applyForwardStrategy(params: SelectionLayout): TextSelection {
            return SelectionAnchors.normalizeSelection(
                DefaultStrategy.computeLayout(params),
                params
            )
        }

        /**
         * Selection taken straight from the raw handle offsets.
         */
        val DefaultStrategy: SplitLayoutStrategy = SplitLayoutStrategy { params ->
            createDefaultLayout(params)
        }

        private val ForwardStrategy: SplitLayoutStrategy = SplitLayoutStrategy { params ->
            applyForwardStrategy(params)
        }

        /**
         * Adjusts the handles with [TrailingOffsetMapper].
         */
        val TrailingStrategy: SplitLayoutStrategy = SplitLayoutStrategy { params ->
            applyTrailingStrategy(params)
        }

        /**
         * Adjusts the handles with [LeadingOffsetMapper].
         */
        val LeadingStrategy: SplitLayoutStrategy = SplitLayoutStrategy { params ->
            applyLeadingStrategy(params)
        }
        /**
         * Adjusts the moved handle of the previous selection.
         */
        val CollapseStrategy: SplitLayoutStrategy = SplitLayoutStrategy { params ->
            applyCollapseStrategy(params)
        }

        /**
         * Maps an offset using the boundaries of the info's text.
         */
        private object LeadingOffsetMapper : OffsetMapper {
            override fun map(info: SelectableInfo, offset: Int): Long {
                // Passes the info's text and the raw offset to getParagraphBoundary and returns
                // its Long result unchanged.
                return getParagraphBoundary(info.text(), offset)
            }
        }

        /**
         * Maps an offset using the boundaries of the info's layout result.
         */
        private object TrailingOffsetMapper : OffsetMapper {
            override fun map(info: SelectableInfo, offset: Int): Long {
                // Looks up the boundary at the offset in the info's layout result and returns it
                // as the mapped Long.
                return info.textLayoutResult().getWordBoundary(offset)
            }
        }
    }
}
