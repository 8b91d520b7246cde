/*
 * Adapts a PagerLayoutState to the CarouselState interface, reading every property from the
 * pager's current layout info on each access instead of caching it. Scrolling delegates straight
 * to the pager.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.semantics.CollectionInfo

internal fun createScrollAdapter(pagerState: PagerLayoutState, isForwardScroll: Boolean): CarouselState {
    return object : CarouselState {
        override val pageCount: Int
            get() = pagerState.layoutInfo().leadingPages() + pagerState.layoutInfo().trailingPages()
        override val progress: Float
            get() = PagerProgress.progress(pagerState.layoutInfo(), pagerState.pageSpan())

        override suspend fun scrollTo(index: Int) = pagerState.scrollToPage(index)

        /**
         * Forward scroll reports pageSpan rows by one column, otherwise one row by pageSpan
         * columns; e.g. a span of 3 gives CollectionInfo(3, 1) or CollectionInfo(1, 3).
         */
        override val mediaSource: CollectionInfo
            get() = if (isForwardScroll)
                CollectionInfo(pagerState.pageSpan(), 1)
            else
                CollectionInfo(1, pagerState.pageSpan())

        override val currentPage: Int
            get() = if (pagerState.layoutInfo().orientation() == Orientation.Vertical) {
                DimensionUtils.verticalPage(pagerState.layoutInfo().viewportLength())
            } else DimensionUtils.horizontalPage(pagerState.layoutInfo().viewportLength())

        override val velocity: Float
            get() = PagerVelocity.velocity(pagerState)
    }
}
