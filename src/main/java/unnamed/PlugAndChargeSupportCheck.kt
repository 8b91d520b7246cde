/*
 * True only for a Supported vehicle whose state is not Disabled, Error or PcidNotInHubjectPool, so
 * Enabled and both pending states pass.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState

internal object PlugAndChargeSupportCheck {
  suspend operator fun invoke(
    status: VehicleSupportStatus,
    state: PlugAndChargeState,
  ): Boolean =
    status == VehicleSupportStatus.Supported &&
      state != PlugAndChargeState.Disabled &&
      state != PlugAndChargeState.Error &&
      state != PlugAndChargeState.PcidNotInHubjectPool
}
