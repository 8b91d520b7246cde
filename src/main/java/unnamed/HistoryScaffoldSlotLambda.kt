/*
 * Supplies the scaffold's snackbar host. Each snackbar is drawn by HistoryStatusIconLambda built
 * from the same uiState, so its padding follows the total-energy state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState

class HistoryScaffoldSlotLambda(private val uiState: ChargeHistoryUiState) {
    @Composable
    operator fun invoke(hostState: SnackbarHostState) {
        SnackbarHost(
            hostState = hostState,
            snackbar = { data -> HistoryStatusIconLambda(uiState)(data) }
        )
    }
}
