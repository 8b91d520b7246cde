package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow

/**
 * Decides, for a subscription flow, whether RFID cards can be chosen and which card state to show.
 */
interface CardStateResolver {
    fun supportsCards(tariffFlow: TariffFlow): Boolean

    fun getCardState(
        tariffFlow: TariffFlow,
        pairedCards: List<RfidCard>,
        availableCards: List<RfidCard>
    ): CardStatus
}
