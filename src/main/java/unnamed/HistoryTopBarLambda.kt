/*
 * Shows the total-energy footer container for uiState.totalEnergy and routes a tap on a failed
 * total to onRetry.
 */
package unnamed

import androidx.compose.runtime.Composable

class HistoryTopBarLambda(
    val uiState: ChargeHistoryUiState,
    val onRetry: () -> Unit
) {
    @Composable
    operator fun invoke() {
        TotalEnergyFooterContainer(
            totalConsumedEnergyState = uiState.totalEnergy,
            onFailedTotalConsumptionClick = onRetry
        )
    }
}
