package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow

/**
 * The card filter of the charge history ([RfidCardSelectionViewModel] implements it): the user's
 * cards with the ones picked, and the picked cards once the filter is applied.
 */
abstract class AbstractRfidCardSelectionViewModel : BaseViewModel() {
    abstract val cardItems: Flow<List<CardItem>>
    abstract val isLoading: Flow<Boolean>

    /** The picked cards, once per apply. */
    abstract val cardsFlow: Flow<List<RfidCard>>
    abstract val hasCards: Flow<Boolean>

    /** True once the cards could not be loaded or there are none. */
    abstract val isEmpty: Flow<Boolean>

    abstract fun loadCards()
    abstract fun setCardSelected(cardNumber: String, selected: Boolean)
    abstract fun emitSelectedCards()
    abstract fun clearSelection()
}
