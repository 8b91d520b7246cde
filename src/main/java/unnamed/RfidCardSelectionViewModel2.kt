/*
 * Exposes reactive state for picking an RFID card in a subscription form, built from the wallet
 * repository's cards and subscriptions, the form repository's state, and a locally held tariff
 * flow and selected item. The wallet-backed flows are cold, so each collector starts its own
 * collection of the wallet state. Selections and setters write straight into the form repository,
 * whose state feeds the boolean form flows and the card list's selection marks. Collecting the UI
 * state also writes a form flag each time it recomputes.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class RfidCardSelectionViewModel2(
    private val cardSelectionStateResolver: CardStateResolver,
    private val cardSelectionUiResolver: RfidCardMapper,
    private val repository: SubscriptionFormRepository,
    private val walletRepository: WalletRepository,
) : RfidCardSelectionContract {
    /**
     * Starts idle until setTariffFlow is called; each change recomputes the submit state and,
     * through it, the UI state.
     */
    private val tariffFlowState = MutableStateFlow<TariffFlow>(TariffFlow.IdleFlow)

    /**
     * Null means nothing picked yet or the selection was reset; only the summary reads it, while
     * the repository holds the card number.
     */
    private val selectedItemState = MutableStateFlow<SelectableItem2?>(null)

    /**
     * Emits null when no wallet subscription has Active status; if several do, the first in list
     * order wins.
     */
    private val activeSubscriptionFlow: Flow<Subscription?> = object : Flow<Subscription?> {
        override suspend fun collect(collector: FlowCollector<Subscription?>) {
            walletRepository.state.collect { state ->
                collector.emit(state.subscriptions.firstOrNull { it.status == Subscription.Status.Active })
            }
        }
    }
    private val rfidCardsFlow: Flow<List<RfidCard>> = object : Flow<List<RfidCard>> {
        override suspend fun collect(collector: FlowCollector<List<RfidCard>>) {
            walletRepository.state.collect { state -> collector.emit(state.rfidCards) }
        }
    }

    /**
     * combine emits only after both sources have emitted once, then again whenever either one
     * emits.
     */
    private val availableCardsFlow = combine(rfidCardsFlow, activeSubscriptionFlow) { rfidCards, activeSubscription ->
        rfidCards.filterCards(activeSubscription?.id)
    }

    /**
     * Its value comes from requiresCardDelivery on the form state; distinctUntilChanged in
     * mapFormState drops repeats of the same boolean.
     */
    private val canSubmitFlow = mapFormState(::hasRequiredFields)

    private val formValidFlow = mapFormState(::isFormSubmittable)

    // Also pushes the resolver's terms decision for the current tariff flow into the form
    private val submitStateFlow = combine(
        tariffFlowState,
        availableCardsFlow,
        rfidCardsFlow
    ) { tariffFlow, availableCards, rfidCards ->
        val requiresTermsAccepted = cardSelectionStateResolver.supportsCards(tariffFlow)
        // This runs on every recomputation, before the card state is resolved, so each tariff or
        // wallet change writes the order-card flag again.
        setTermsAccepted(requiresTermsAccepted)
        cardSelectionStateResolver.getCardState(tariffFlow, availableCards, rfidCards)
    }

    // Selectable cards, followed by the entry that is selected when no card number is set
    override val selectableItems: Flow<List<SelectableItem2>> = object : Flow<List<SelectableItem2>> {
        override suspend fun collect(collector: FlowCollector<List<SelectableItem2>>) {
            // The list is rebuilt only when the wallet emits its cards; a selection change in the
            // form repository alone does not re-emit it.
            rfidCardsFlow.collect { rfidCards ->
                val filteredCards = filterAvailableCards(rfidCards).map { card ->
                    SelectableItem2.Card(
                        rfidCard = card,
                        isSelected = repository.state.first().cardToPair == card.number
                    )
                }
                // Example: an unlinked card numbered 1 with a status in validStates and cardToPair
                // 1 gives that card selected plus an unselected footer; with cardToPair null the
                // card is unselected and the footer selected.
                val isWithoutRfidSelected = repository.state.first().cardToPair == null
                val selectableItems = mutableListOf<SelectableItem2>().apply {
                    addAll(filteredCards)
                    add(SelectableItem2.Footer(isSelected = isWithoutRfidSelected))
                }
                collector.emit(selectableItems)
            }
        }
    }

    private val summaryFlow = combine(selectedItemState, selectableItems) { selectedItem, selectableItems ->
        cardSelectionUiResolver.selectCard(selectedItem, selectableItems)
    }

    /**
     * The third source is a new form-state flow reading deliveryAddressRequired, not
     * formValidFlow; nothing is emitted until all three sources have emitted.
     */
    private val uiStateFlow = combine(
        submitStateFlow,
        canSubmitFlow,
        mapFormState(::isFormComplete)
    ) { submitState, canSubmit, formComplete ->
        cardSelectionUiResolver.createViewState(submitState, canSubmit, formComplete)
    }

    override val uiState: Flow<CardSelectionUiState>
        get() = uiStateFlow

    override val canSubmit: Flow<Boolean>
        get() = canSubmitFlow

    override val availableCards: Flow<List<RfidCard>>
        get() = availableCardsFlow

    override val summary: Flow<SubscriptionSummary?>
        get() = summaryFlow

    override val formValid: Flow<Boolean>
        get() = formValidFlow

    /**
     * Clears both stores, so the summary sees no item and the repository holds no card number.
     */
    override suspend fun resetSelection() {
        selectedItemState.value = null
        repository.setSelectedCardNumber(null)
    }

    override suspend fun selectItem(item: SelectableItem2) {
        selectedItemState.value = item
        // A Card stores its number; any other item, such as the footer, stores null, which means
        // no card.
        val selectedCardNumber = when (item) {
            is SelectableItem2.Card -> item.rfidCard.number
            else -> null
        }
        repository.setSelectedCardNumber(selectedCardNumber)
    }

    override suspend fun refreshWallet() {
        walletRepository.clearCards()
    }

    override suspend fun setTermsAccepted(value: Boolean) {
        // submitStateFlow also calls this with the resolver's supportsCards result, overwriting
        // any value set here.
        repository.setOrderAnRfidCard(value)
    }

    override suspend fun setAutoRenew(value: Boolean) {
        repository.setInvoiceAddressSameAsDeliveryAddress(value)
    }

    override suspend fun setTariffFlow(tariffFlow: TariffFlow) {
        tariffFlowState.value = tariffFlow
    }

    // Cards not yet linked to a subscription and in a usable status
    private fun filterAvailableCards(cards: List<RfidCard>): List<RfidCard> =
        cards.filter { card ->
            card.subscriptionId == null && card.status in validStates
        }

    private fun isFormComplete(state: SubscriptionFormState): Boolean {
        return state.deliveryAddressRequired
    }

    /**
     * Backs formValid: true when the form state has a delivery address.
     */
    private fun isFormSubmittable(state: SubscriptionFormState): Boolean {
        return state.hasDeliveryAddress()
    }

    /**
     * Each call builds a new flow on the repository state, so every caller collects it separately.
     */
    private fun mapFormState(transform: (SubscriptionFormState) -> Boolean): Flow<Boolean> =
        repository.state.map(transform).distinctUntilChanged()

    private fun hasRequiredFields(state: SubscriptionFormState): Boolean =
        state.requiresCardDelivery()
}
