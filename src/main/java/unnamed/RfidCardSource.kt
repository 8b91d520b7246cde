package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow

/**
 * Declares setting RFID cards, reading card ids and observing a flow of card filters.
 */
interface RfidCardSource {

    val cardFlow: Flow<CardFilter>
    fun getCardIds(): List<String>

    fun setCards(cards: List<RfidCard>)
}
