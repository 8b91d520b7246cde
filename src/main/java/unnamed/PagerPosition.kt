/*
 * Holds a pager's current page and its offset fraction as Compose state, so reads of them react to
 * changes. Scroll deltas, explicit jumps and measure results all update these values. Every change
 * of the current page also moves the page tracker's first visible item, keeping the two in step.
 * After each measure, the key of the first visible page is remembered for later page lookups.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.pager.PagerMeasureResult

internal class PagerPosition(currentPage: Int, currentPageOffsetFraction: Float, private val state: PagerLayoutState) {
    val pageTracker: SlidingWindowState = SlidingWindowState(
        firstVisibleItem = currentPage,
        maximumCacheSize = 30,
        preCompositionRadius = 100
    )
    var currentPage: Int by mutableIntStateOf(currentPage)
        private set
    var currentPageOffsetFraction: Float by mutableFloatStateOf(currentPageOffsetFraction)
        private set
    private var lastItemKey: Any? = null
    /**
     * Stays false until a measure shows a page; from then on, every measure result is applied.
     */
    private var hasMeasured = false

    fun applyScrollDelta(delta: Int) {
        // Converts pixels into a fraction of a page: with pageSize 500, a delta of 100 adds 0.2. A
        // zero page size adds nothing and so avoids dividing by zero.
        val fraction = if (state.pageSize == 0) 0f else delta.toFloat() / state.pageSize
        updateOffset(currentPageOffsetFraction + fraction)
    }

    fun updateCurrentPage(itemProvider: PagerItemProvider, index: Int): Int {
        // The index is resolved against the key remembered from the last measure. Only a different
        // result changes the page, and the offset fraction is left alone.
        val resolvedPage = findKeyIndex(itemProvider, lastItemKey, index)
        if (index != resolvedPage) {
            currentPage = resolvedPage
            pageTracker.setFirstVisibleItem(resolvedPage)
        }
        return resolvedPage
    }

    fun updateCurrentPageBlocking(index: Int, offsetFraction: Float) {
        update(index, offsetFraction)
        // Clearing the key means a later updateCurrentPage resolves with no remembered key.
        lastItemKey = null
    }

    fun updateOffset(offsetFraction: Float) {
        currentPageOffsetFraction = offsetFraction
    }

    private fun update(page: Int, offsetFraction: Float) {
        currentPage = page
        pageTracker.setFirstVisibleItem(page)
        currentPageOffsetFraction = offsetFraction
    }

    fun updateFromMeasureResult(measureResult: PagerMeasureResult) {
        lastItemKey = measureResult.firstVisiblePage?.key
        if (hasMeasured || measureResult.visiblePages.isNotEmpty()) {
            hasMeasured = true
            // With no first visible page, index 0 is used.
            update(measureResult.firstVisiblePage?.index ?: 0, measureResult.currentPageOffsetFraction)
        }
    }
}
