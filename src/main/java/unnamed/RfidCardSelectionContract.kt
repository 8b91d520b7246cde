package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import kotlinx.coroutines.flow.Flow

/**
 * The RFID card part of the subscription form: the user's cards to choose from, the chosen one,
 * how the card section looks, and the card-related answers (terms, auto renewal).
 */
interface RfidCardSelectionContract {
    val selectableItems: Flow<List<SelectableItem2>>
    val uiState: Flow<CardSelectionUiState>
    val canSubmit: Flow<Boolean>
    val availableCards: Flow<List<RfidCard>>

    /** The current choice; null while none has been made. */
    val summary: Flow<SubscriptionSummary?>
    val formValid: Flow<Boolean>

    suspend fun resetSelection()

    suspend fun selectItem(item: SelectableItem2)

    suspend fun refreshWallet()

    suspend fun setTermsAccepted(value: Boolean)

    suspend fun setAutoRenew(value: Boolean)

    suspend fun setTariffFlow(tariffFlow: TariffFlow)
}

/**
 * The outcome of a choice in the card list: the chosen card, or null when the entry for going
 * on without a card is chosen.
 */
data class RfidCardSelection(val selectedCard: RfidCard?)

/**
 * The same choice as [RfidCardSelection], as the form's summary shows it.
 */
typealias SubscriptionSummary = RfidCardSelection
