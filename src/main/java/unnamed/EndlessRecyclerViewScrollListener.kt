package unnamed

/** The history list's paging listener, under the name the list uses. */
typealias EndlessRecyclerViewScrollListener = EndlessScrollListener
