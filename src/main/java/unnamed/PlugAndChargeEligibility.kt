package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

/**
 * What the Plug & Charge section of the active subscription may show and offer, derived from the
 * backend state, the active subscription and the VIN check.
 */
data class PlugAndChargeEligibility(
    val isAvailable: Boolean,
    val canEnable: Boolean,
    val canDisable: Boolean,
    val isVinMissing: Boolean,
    val isVehicleIneligible: Boolean,
    val isPending: Boolean,
    val hasError: Boolean,
) {
    companion object {
        /**
         * Plug & Charge is available on an active subscription that includes it. It can be enabled
         * once the VIN check passed, and disabled while it is Enabled.
         */
        fun of(
            state: PlugAndChargeState,
            subscription: Subscription,
            vinEligible: Boolean,
            checkingVin: Boolean
        ): PlugAndChargeEligibility {
            val isAvailable = subscription.status == Subscription.Status.Active && subscription.plugAndCharge != null
            val isPending = checkingVin ||
                state == PlugAndChargeState.PendingEnable || state == PlugAndChargeState.PendingDisable
            val hasError = state == PlugAndChargeState.Error || state == PlugAndChargeState.PcidNotInHubjectPool
            val isOff = state == PlugAndChargeState.Disabled || hasError
            return PlugAndChargeEligibility(
                isAvailable = isAvailable,
                canEnable = isAvailable && isOff && vinEligible && !checkingVin,
                canDisable = isAvailable && state == PlugAndChargeState.Enabled,
                isVinMissing = isAvailable && isOff && subscription.plugAndCharge?.pcid.isNullOrEmpty() && !vinEligible && !checkingVin,
                isVehicleIneligible = isAvailable && isOff && !vinEligible && !checkingVin,
                isPending = isPending,
                hasError = hasError,
            )
        }
    }
}
