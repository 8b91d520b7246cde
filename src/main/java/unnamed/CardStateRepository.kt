package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class CardStateRepository : RfidCardSource {

    private val cardsState = MutableStateFlow(emptyList<RfidCard>())

    /**
     * Only a single card shows its own number; any other count shows a fixed label.
     */
    private val statusFlow = cardsState.map { cards ->
        when {
            // show the card id, if there is exactly one card
            cards.size == 1 -> UiText.PlainText(cards.first().number)
            // show multiple cards are available, if there are multiple cards
            cards.size > 1 -> UiText.ResourceLabel(StringIds.MULTIPLE_CARDS)
            // or say that theres none
            else -> UiText.ResourceLabel(StringIds.NO_CARDS)
        }
    }

    private val hasCardsFlow = cardsState.map { it.isNotEmpty() }

    /**
     * When the list is empty, the status text is dropped and the default CardFilter() is emitted
     * instead.
     */
    override val cardFlow: Flow<CardFilter> = combine(statusFlow, hasCardsFlow) { text, isEnabled ->
        if (isEnabled)
            CardFilter(
                cardNumberInfo = text,
                isFilterEnabled = true
            )
        else
            CardFilter()
    }

    override fun setCards(cards: List<RfidCard>) {
        cardsState.value = cards
    }

    /**
     * This reads the current snapshot directly, not through the flow.
     */
    override fun getCardIds() =
        cardsState.value.map { it.id }
}
