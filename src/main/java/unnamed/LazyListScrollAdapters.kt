/*
 * Adapts a LazyListState to CarouselState, reading layout info and scroll position on every
 * property access rather than caching them. scrollTo jumps to an item index without animation.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.semantics.CollectionInfo

fun createLazyListScrollAdapter(
	lazyListState: LazyListState,
	reverseLayout: Boolean,
): CarouselState {
	return with(lazyListState) {
		object : CarouselState {
			override val pageCount: Int
				get() = layoutInfo.viewportEndOffset + layoutInfo.viewportStartOffset

			override val progress: Float
				get() = estimatedLazyMaxScrollOffset(
					firstVisibleItemIndex,
					firstVisibleItemScrollOffset,
					canScrollForward,
				)

			override suspend fun scrollTo(page: Int) {
				lazyListState.scrollToItem(page)
			}

			/**
			 * The signs of the row and column counts swap with reverseLayout: (-1, 1) when
			 * reversed, (1, -1) otherwise.
			 */
			override fun getMediaSource(): CollectionInfo =
				if (reverseLayout) CollectionInfo(-1, 1) else CollectionInfo(1, -1)


			/**
			 * Takes the viewport extent along the scroll axis: height when vertical, width
			 * otherwise.
			 */
			override val currentPage: Int
				get() = if (layoutInfo.orientation == Orientation.Vertical)
					layoutInfo.viewportSize.height
				else
					layoutInfo.viewportSize.width

			override val velocity: Float
				get() = estimatedLazyScrollOffset(
					firstVisibleItemIndex,
					firstVisibleItemScrollOffset,
				)

		}
	}
}
