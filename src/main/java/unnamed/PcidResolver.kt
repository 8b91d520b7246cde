/*
 * Chooses which pcid to show for a subscription, given its plug-and-charge state and the pcid
 * currently known.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

internal object PcidResolver {
  suspend operator fun invoke(
    current: String?,
    subscription: Subscription,
    state: PlugAndChargeState,
  ): String? =
    when (state) {
      // In these three states the subscription's pcid wins, and a null one keeps current; any
      // other state keeps current.
      PlugAndChargeState.Enabled,
      PlugAndChargeState.PendingEnable,
      PlugAndChargeState.PendingDisable -> subscription.plugAndCharge?.pcid ?: current

      else -> current
    }
}
