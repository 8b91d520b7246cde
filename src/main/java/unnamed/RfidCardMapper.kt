/*
 * Builds card-selection UI state from status and flags, and resolves an optional card selection.
 */
package unnamed

interface RfidCardMapper {
    fun createViewState(state: CardStatus, orderCard: Boolean, deliveryAddressRequired: Boolean): CardSelectionUiState
    fun selectCard(selectedRfidCardItem: SelectableItem2?, availableCards: List<SelectableItem2>): RfidCardSelection?
}
