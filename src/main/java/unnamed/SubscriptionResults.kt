package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits the text shown for [error]: its own message, or the generic error text.
 */
fun MutableSharedFlow<UiText>.emitError(error: Throwable) {
    emitValue(error.toErrorDescription())
}

/**
 * The result page at the end of a subscription flow. The followup subscription, when there is
 * one, names the tariff and gives its start date; otherwise the active one does. With a card or
 * subscription already at hand the user can charge at once; otherwise the page says that a card
 * was ordered or that none is paired yet. An upcoming subscription's page names its start date.
 */
fun SuccessResultFactory.create(
    tariffFlow: TariffFlow,
    state: SubscriptionFormState,
    activeSubscription: Subscription,
    followupSubscription: Subscription?,
    hasCardOrSubscription: Boolean,
): FormattedResult {
    val subscription = followupSubscription ?: activeSubscription
    val pairingState = when {
        hasCardOrSubscription -> TariffPairingState.Simple(subscription.tariffName)
        state.orderAnRfidCard -> TariffPairingState.CardOrdered(subscription.tariffName)
        else -> TariffPairingState.CardNotPaired(subscription.tariffName)
    }
    // An upcoming subscription (an upgrade that starts later) gets the follow-up flow's text with its start date.
    val flow = if (subscription.status == Subscription.Status.Upcoming) TariffFlow.FollowupFlow(subscription.id) else tariffFlow
    return create(flow).map(pairingState, hasCardOrSubscription, subscription.startDate.toLocalDate())
}
