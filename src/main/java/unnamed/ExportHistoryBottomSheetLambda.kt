/*
 * Wraps a history toolbar as a callable composable whose callbacks, scope, view model and sheet
 * state are all fixed at construction. Back goes to onBack, the statistics action to onClose and
 * menu items to onFilterChanged. Export runs onExportConfirmed, which dismisses, switches the
 * sheet state, then launches a history refresh.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExportHistoryBottomSheetLambda(
    private val onBack: () -> Unit,
    private val onClose: () -> Unit,
    private val onFilterChanged: (Int, String) -> Unit,
    private val onExportDismissed: () -> Unit,
    private val scope: CoroutineScope,
    private val viewModel: HistoryViewModel,
    private val sheetState: MutableState<ExportSheetType>,
) {
    @Composable
    operator fun invoke() {
        HistoryToolbar(
            screenName = UiText.ResourceLabel(R.string.history_title),
            onBackClick = onBack,
            onStatisticsClick = onClose,
            onMenuItemClick = { menuResId, hyperlinkUrl -> onFilterChanged(menuResId, hyperlinkUrl.orEmpty()) },
            onExportClick = {
                onExportConfirmed(
                    onDismiss = onExportDismissed,
                    scope = scope,
                    sheetState = sheetState,
                    viewModel = viewModel
                )
            }
        )
    }

    private fun onExportConfirmed(
        onDismiss: () -> Unit,
        scope: CoroutineScope,
        sheetState: MutableState<ExportSheetType>,
        viewModel: HistoryViewModel
    ) {
        onDismiss()
        sheetState.value = ExportSheetType.ExportBottomSheet
        // Launched rather than awaited, so the click handler returns without waiting for
        // viewModel.refresh().
        scope.launch { reloadHistoryOnExport(viewModel) }
    }
}
