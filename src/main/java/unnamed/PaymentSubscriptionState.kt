package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

/**
 * The states of one subscription load (SubscriptionLoadLambda): exactly one of loading, error or
 * subscribed.
 */
internal sealed class PaymentSubscriptionState {
    object Loading : PaymentSubscriptionState()

    data class Error(val error: UiText) : PaymentSubscriptionState()

    data class Subscribed(val subscription: Subscription) : PaymentSubscriptionState()
}
