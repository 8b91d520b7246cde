/*
 * Holds the current page in a state flow that starts at 0 and is updated by setPage.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class PageStateHolder : PageTracker {
    private val pageState = MutableStateFlow(0)

    override fun setPage(page: Int) {
        getPageState().value = page
    }

    override fun getPageState() = pageState
}
