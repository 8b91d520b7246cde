/*
 * Derives a vehicle support status from subscription, pairing and loading inputs; branches are
 * tested in order and the first match wins.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

internal object StatusCombiner {
  suspend fun resolveSupportStatus(
    state: PlugAndChargeState,
    subscription: Subscription,
    pairedVin: Boolean?,
    loading: Boolean,
  ): VehicleSupportStatus =
    when {
      subscription.plugAndCharge == null -> VehicleSupportStatus.NotSupported
      // Tested after the plug-and-charge check, so loading=true with null plugAndCharge still
      // yields NotSupported.
      loading -> VehicleSupportStatus.Loading
      // Null pairedVin means no car is paired; false means a paired VIN is not eligible.
      pairedVin == null -> VehicleSupportStatus.CarNotPaired
      !pairedVin -> VehicleSupportStatus.CarPairedVinNotEligible
      else -> VehicleSupportStatus.Supported
    }
}
