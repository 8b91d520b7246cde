package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The page a pager shows now, as [PageStateHolder] keeps it. */
interface PageTracker {
    fun setPage(page: Int)

    fun getPageState(): MutableStateFlow<Int>
}
