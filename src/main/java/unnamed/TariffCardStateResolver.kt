/*
 * Maps a tariff flow and the user's paired and available RFID cards to a CardStatus. It also
 * reports which flows support cards.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow

class TariffCardStateResolver : CardStateResolver {

    /**
     * False for CompletedFlow, CancelledFlow and any FollowupFlow subtype. getCardState does not
     * consult it.
     */
    override fun supportsCards(tariffFlow: TariffFlow): Boolean =
        tariffFlow != TariffFlow.CompletedFlow
            && tariffFlow != TariffFlow.CancelledFlow
            && tariffFlow !is TariffFlow.FollowupFlow

    override fun getCardState(
        tariffFlow: TariffFlow,
        pairedCards: List<RfidCard>,
        availableCards: List<RfidCard>
    ): CardStatus {
        return when {
            // Paired cards win. Outside IdleFlow and CompletedFlow, a non-empty paired list gives
            // CardPaired even when cards are also available. In those two flows the result is
            // always Default.
            !(listOf(TariffFlow.IdleFlow, TariffFlow.CompletedFlow).contains(tariffFlow)) && pairedCards.isNotEmpty() ->
                CardStatus.CardPaired
            !(listOf(TariffFlow.IdleFlow, TariffFlow.CompletedFlow).contains(tariffFlow)) && availableCards.isNotEmpty() ->
                CardStatus.CardAvailable
            else -> CardStatus.Default
        }
    }
}
