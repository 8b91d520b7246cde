package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

/**
 * Private, so it is used only in this file; exactly one of loading, error or subscribed.
 */
private sealed class PaymentSubscriptionState {
    object Loading : PaymentSubscriptionState()

    data class Error(val error: UiText) : PaymentSubscriptionState()

    data class Subscribed(val subscription: Subscription) : PaymentSubscriptionState()
}
