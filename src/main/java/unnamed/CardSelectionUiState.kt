/*
 * Holds the header text and seven visibility flags for a card selection screen. The flags are
 * private and can be read only through the matching State getters. Nothing changes after
 * construction, so showing or hiding a section means building a new instance.
 */
package unnamed

class CardSelectionUiState(
    val headerText: UiText,

    private val isPairedCardListVisible: Boolean,
    private val isAvailableCardListVisible: Boolean,
    private val isOrderCardButtonVisible: Boolean,
    private val isAlreadyHaveCardButtonVisible: Boolean,
    private val isCardSelectionTextVisible: Boolean,
    private val isDeliveryDetailsVisible: Boolean,
    private val isDeliveryAddressVisible: Boolean
) {
    /**
     * Each getter returns its constructor flag unchanged, with no flag derived from another.
     */
    fun isPairedCardListVisibleState() = isPairedCardListVisible
    fun isAvailableCardListVisibleState() = isAvailableCardListVisible
    fun isOrderCardButtonVisibleState() = isOrderCardButtonVisible
    fun isAlreadyHaveCardButtonVisibleState() = isAlreadyHaveCardButtonVisible
    fun isCardSelectionTextVisibleState() = isCardSelectionTextVisible
    fun isDeliveryDetailsVisibleState() = isDeliveryDetailsVisible
    fun isDeliveryAddressVisibleState() = isDeliveryAddressVisible
}
