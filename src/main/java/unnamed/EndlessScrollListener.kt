package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
	// The minimum amount of items to have below your current scroll position
	// before loading more.
	private var visibleThreshold = 5
	// The current offset index of data you have loaded
	private var currentPage = 0
	// The total number of items in the dataset after the last load
	private var previousTotalItemCount = 0
	// True if we are still waiting for the last set of data to load.
	private var loading = true
	// Sets the starting page index
	private var startingPageIndex = 0
	/**
	 * Held as the base type, hence the cast before reading positions.
	 */
	private var layoutManager: RecyclerView.LayoutManager = layoutManager

	abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

	/**
	 * Call this when the data is replaced so paging restarts from startingPageIndex.
	 */
	fun resetState() {
		currentPage = startingPageIndex
		this.previousTotalItemCount = 0
		loading = true
	}

	override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
		var lastVisibleItemPosition = 0
		val totalItemCount = layoutManager.itemCount

		if (layoutManager is LinearLayoutManager) {
			lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
		}

		// If the total item count dropped below the previous one, assume the
		// list is invalidated and should be reset back to initial state
		if (totalItemCount < previousTotalItemCount) {
			currentPage = startingPageIndex
			previousTotalItemCount = totalItemCount
			// Only an empty list re-arms loading; a shrunk non-empty list keeps its flag.
			if (totalItemCount == 0) {
				loading = true
			}
		}
		// If it's still loading, we check to see if the data set count has
		// changed, if so we conclude it has finished loading and update the current page
		// number and total item count.
		if (loading && totalItemCount > previousTotalItemCount) {
			// Any growth ends loading; without growth no further onLoadMore fires.
			loading = false
			previousTotalItemCount = totalItemCount
		}

		// If it isn't currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, we execute onLoadMore to fetch the data.
		if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
			// With a threshold of 5 and 20 items, this fires once the last visible position
			// reaches 16, and the first call gets page 1.
			currentPage++
			onLoadMore(currentPage, totalItemCount, view)
			loading = true
		}
	}
}
