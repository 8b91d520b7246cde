package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

/**
 * Whether a card can be set as the default public charging card.
 */
fun canSetCardAsDefault(rfidCardsState: RfidCardsState): Boolean {
    return canSetThisCardAsDefaultPublicChargingCard(rfidCardsState)
}

/**
 * Whether there is an active subscription.
 */
fun isSubscriptionActive(rfidCardsState: RfidCardsState): Boolean {
    return hasActiveSubscription(rfidCardsState)
}

/**
 * True only with an active subscription and no card already marked for public charging. An empty
 * card list then qualifies.
 */
private fun canSetThisCardAsDefaultPublicChargingCard(it: RfidCardsState) =
    hasActiveSubscription(it) && !hasAPublicChargingCard(it)

private fun hasAPublicChargingCard(rfidCardsState: RfidCardsState) =
    rfidCardsState.rfidCards.any { it.publicCharging }

/**
 * An empty subscription list gives false.
 */
private fun hasActiveSubscription(rfidCardsState: RfidCardsState) =
    rfidCardsState.subscriptions.any { it.status == Subscription.Status.Active }
