/*
 * Fetches the current Plug and Charge state through the view model and writes back Enabled for
 * PendingEnable or Disabled for PendingDisable. A null fetch or any other state returns early and
 * leaves the state unchanged.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState

internal class PlugAndChargeStateUpdater(
    private val viewModel: PlugAndChargeViewModel,
) {

    suspend fun update() {
        val state = viewModel.fetchPlugAndChargeState() ?: return
        val newState = when (state) {
            PlugAndChargeState.PendingEnable -> PlugAndChargeState.Enabled
            PlugAndChargeState.PendingDisable -> PlugAndChargeState.Disabled
            else -> return
        }
        viewModel.setPlugAndChargeState(newState)
    }

}
