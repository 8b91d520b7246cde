/*
 * Returns true when filterCards, given the subscription's id or null when there is none, leaves at
 * least one card.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

class HasSubscriptionCardsFunction {
    suspend operator fun invoke(cards: List<RfidCard>, subscription: Subscription?): Boolean =
        cards.filterCards(subscription?.id).isNotEmpty()
}
