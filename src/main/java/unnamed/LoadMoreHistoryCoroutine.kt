/*
 * Suspends on viewModel.refresh(), the same call the refresh and export helpers make.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * 协程中加载下一页数据。
 */
suspend fun CoroutineScope.loadMoreHistory(viewModel: HistoryViewModel) {
    viewModel.refresh()
}
