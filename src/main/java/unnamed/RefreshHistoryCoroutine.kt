/*
 * Suspends until viewModel.refresh() returns within the caller's coroutine.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * 协程中刷新数据。
 */
suspend fun CoroutineScope.refreshHistory(viewModel: HistoryViewModel) {
    viewModel.refresh()
}
