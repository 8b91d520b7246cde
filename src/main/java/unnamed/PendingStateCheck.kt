/*
 * Reports whether a supported vehicle is waiting for an enable or disable to finish.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState

internal object PendingStateCheck {
  suspend operator fun invoke(
    status: VehicleSupportStatus,
    state: PlugAndChargeState,
  ): Boolean =
    if (status == VehicleSupportStatus.Supported) {
      when (state) {
        PlugAndChargeState.PendingEnable,
        PlugAndChargeState.PendingDisable -> true

        else -> false
      }
    } else {
      // Any status other than Supported yields false, whatever the state.
      false
    }
}
