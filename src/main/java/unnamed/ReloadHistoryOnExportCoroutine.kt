/*
 * Runs in the coroutine launched on export confirmation and suspends on viewModel.refresh().
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * 导出回调中通过协程调用 loadMore。
 */
suspend fun CoroutineScope.reloadHistoryOnExport(viewModel: HistoryViewModel) {
    viewModel.refresh()
}
