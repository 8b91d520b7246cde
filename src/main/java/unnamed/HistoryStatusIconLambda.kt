package unnamed

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData

class HistoryStatusIconLambda(
    private val uiState: ChargeHistoryUiState
) {
    @Composable
    operator fun invoke(data: SnackbarData) {
        // Only Failed (no total to show) adds navigation-bar padding. This when is an expression, so a new
        // TotalEnergy case will not compile until handled here.
        val modifier = when (uiState.totalEnergy) {
            ChargeHistoryUiState.TotalEnergy.Failed -> Modifier.navigationBarsPadding()
            is ChargeHistoryUiState.TotalEnergy.Success,
            ChargeHistoryUiState.TotalEnergy.Loading -> Modifier
        }

        Snackbar(
            snackbarData = data,
            modifier = modifier
        )
    }
}
