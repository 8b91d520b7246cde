package unnamed

/**
 * Shows the card section according to the card state: the paired cards when the user has some,
 * the cards to choose from when there are any, and otherwise the choice between ordering a card
 * and using one the user already has; the delivery details only go with an ordered card.
 */
class RfidCardMapperImpl : RfidCardMapper {

    override fun createViewState(
        state: CardStatus,
        orderCard: Boolean,
        deliveryAddressRequired: Boolean
    ): CardSelectionUiState = when (state) {
        CardStatus.CardPaired -> CardSelectionUiState(
            headerText = UiText.StringResource(R.string.subscription_card_header_paired),
            isPairedCardListVisible = true,
            isAvailableCardListVisible = false,
            isOrderCardButtonVisible = false,
            isAlreadyHaveCardButtonVisible = false,
            isCardSelectionTextVisible = false,
            isDeliveryDetailsVisible = false,
            isDeliveryAddressVisible = false
        )
        CardStatus.CardAvailable -> CardSelectionUiState(
            headerText = UiText.StringResource(R.string.subscription_card_header_available),
            isPairedCardListVisible = false,
            isAvailableCardListVisible = true,
            isOrderCardButtonVisible = false,
            isAlreadyHaveCardButtonVisible = false,
            isCardSelectionTextVisible = true,
            isDeliveryDetailsVisible = false,
            isDeliveryAddressVisible = false
        )
        CardStatus.Default -> CardSelectionUiState(
            headerText = UiText.StringResource(R.string.subscription_card_header_order),
            isPairedCardListVisible = false,
            isAvailableCardListVisible = false,
            isOrderCardButtonVisible = true,
            isAlreadyHaveCardButtonVisible = true,
            isCardSelectionTextVisible = false,
            isDeliveryDetailsVisible = orderCard,
            isDeliveryAddressVisible = orderCard && deliveryAddressRequired
        )
    }

    override fun selectCard(
        selectedRfidCardItem: SelectableItem2?,
        availableCards: List<SelectableItem2>
    ): RfidCardSelection? =
        when (val item = selectedRfidCardItem ?: availableCards.firstOrNull { it.isSelected() }) {
            is SelectableItem2.Card -> RfidCardSelection(item.rfidCard)
            is SelectableItem2.Footer -> RfidCardSelection(null)
            null -> null
        }
}
