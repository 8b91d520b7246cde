/*
 * Loads RFID cards from the API and keeps a selectable list of card items for the screen.
 * loadCards stores the fetched cards, then rebuilds cardItems with the ids given at construction
 * marked selected. setCardSelected and clearSelection edit that list, and emitSelectedCards maps
 * the checked numbers back to cards and pushes them on cardsFlow. isLoading is true while a fetch
 * runs. Until a fetch succeeds, the card list is empty, so emitting sends an empty list.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class RfidCardSelectionViewModel(
    private val api: ChargeAndPayApi,
    private val initialSelectedCardIds: List<String>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : AbstractRfidCardSelectionViewModel(), CoroutineLauncher {

    private var selectedCards = emptyList<RfidCard>()
    override val cardItems = MutableStateFlow<List<CardItem>>(emptyList())
    override val isLoading = MutableStateFlow(false)
    /**
     * No replay and one buffered slot that drops the oldest, so tryEmit never fails and a late
     * collector misses earlier emissions.
     */
    override val cardsFlow = MutableSharedFlow<List<RfidCard>>(0, 1, BufferOverflow.DROP_OLDEST)
    override val hasCards = cardItems
        .map { it.isNotEmpty() }
    override val isEmpty = MutableStateFlow(false)

    private fun rebuildCardItems(withSelectedCardIds: List<String>) {
        selectedCards
            .map { rfidCard ->
                CardItem(
                    number = rfidCard.number,
                    selected = rfidCard.id in withSelectedCardIds
                )
            }
            .let {
                cardItems.value = it
            }
    }

    private fun onCardsLoaded(value: List<RfidCard>) {
        selectedCards = value
        rebuildCardItems(initialSelectedCardIds)
    }

    /**
     * Matching is by card number, so two cards sharing a number are both emitted if either is
     * selected.
     */
    override fun emitSelectedCards() {
        cardItems
            .value
            .filter(CardItem::selected)
            .map(CardItem::number)
            .let { selectedCardNumbers ->
                selectedCards.filter { it.number in selectedCardNumbers }
            }
            .let(cardsFlow::tryEmit)
    }

    override fun clearSelection() {
        rebuildCardItems(listOf())
    }

    /**
     * Every item with that number is updated; an unknown number leaves the list unchanged.
     */
    override fun setCardSelected(cardNumber: String, selected: Boolean) {
        cardItems.value = cardItems
            .value
            .map {
                if (it.number == cardNumber) {
                    it.copy(selected = selected)
                } else {
                    it
                }
            }
    }

    override fun loadCards() {
        launchInScope(viewModelScope) {
            isLoading.value = true

            try {
                when (val result = api.getRfidCards()) {
                    is ApiResult.Success -> {
                        onCardsLoaded(result.value)

                        isEmpty.value = result.value.isEmpty()
                    }

                    is ApiResult.Failure -> {
                        // A failed call marks the list empty but keeps any previously loaded
                        // cards.
                        isEmpty.value = true

                        LoggerInstance.e(this, "Could not load rfid cards", null)
                    }
                }
            } finally {
                isLoading.value = false
            }
        }
    }

}
