package unnamed

import androidx.compose.runtime.Composable

/**
 * Snackbar host slot; every snackbar is drawn against the same uiState.
 */
class HistoryScaffoldSlotLambda(private val uiState: ChargeHistoryUiState) {
    @Composable
    operator fun invoke(hostState: SnackbarHostState) {
        SnackbarHost(
            hostState = hostState,
            snackbar = { data -> HistoryStatusIconLambda(uiState)(data) }
        )
    }
}
