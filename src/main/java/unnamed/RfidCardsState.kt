package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

data class RfidCardsState(
    val rfidCards: List<RfidCard> = emptyList(),
    val subscriptions: List<Subscription> = emptyList(),
    val errorRetry: Boolean = false,
) {
    /**
     * Prints "State" where the generated toString would print the class name. The fields are
     * listed in the same format.
     */
    override fun toString(): String =
        "State(rfidCards=$rfidCards, subscriptions=$subscriptions, errorRetry=$errorRetry)"
}

/** The wallet state under the name the expired-subscriptions flow reads it by. */
typealias ChargingCardState = RfidCardsState
