package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

/**
 * States of the subscription details screen, as built by the subscription item factory from one
 * load of the subscription.
 */
sealed class ChargeSessionEvent2 {
    /** The subscription is loaded; the screen shows its details and actions. */
    data class SessionEnded(
        val subscription: Subscription,
        val errorMessage: String = "",
        val isLoading: Boolean = false,
        val isSubmitEnabled: Boolean = false,
        val isCancellable: Boolean = false,
        val disclaimer: UiText.ResourceLabel
    ) : ChargeSessionEvent2()

    /** The subscription was cancelled; [text] and [message] explain it. */
    data class SessionCancelled(
        val text: UiText,
        val message: UiText,
        val isConnected: Boolean = false
    ) : ChargeSessionEvent2()

    /** Loading the subscription failed. */
    data object SessionFailed : ChargeSessionEvent2()
}
