/*
 * Drives card pairing. The card-list and paired-state flows are cold wrappers over the repository
 * state, and they read this view model only when collected. selectCharger stores the chosen card
 * number, refresh pairs that number and reports the outcome as a one-shot event, and onStart
 * clears the repository's cards.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CardPairingViewModel(
    private val walletRepository: WalletRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
    ) : ChargingViewModel() {

    private val cardsFlow: Flow<List<CardListItem>> = CardListFlow(walletRepository.state, this)
    private val hasCardsFlow = walletRepository.isProcessing()
    private val pairedStateFlow: Flow<Boolean> = PairedStateFlow(walletRepository.state, this)
    private val successEventsFlow = MutableSharedFlow<Unit>()
    private val cardNumberFlow = MutableStateFlow<String?>(null)
    private val errorEventsFlow = MutableSharedFlow<Unit>()

    override fun observeChargers() = cardsFlow

    override fun observeBusy() = pairedStateFlow

    override fun observeSelected() = hasCardsFlow

    override fun refresh() {
        // Throws IllegalStateException when no card has been selected, before any coroutine is
        // launched.
        val cardNumber = checkNotNull(observeErrorMessage().value) { "Cannot pair card without a valid card number" }
        viewModelScope.launch {
            // Success is emitted on the navigation event flow and failure on the refresh event
            // flow. These shared flows have no replay, so an event sent while nothing is
            // subscribed is dropped.
            when (walletRepository.pairCard(cardNumber)) {
                is ApiResult.Success -> {
                    observeNavigation().emit(Unit)
                }
                is ApiResult.Failure -> {
                    observeRefresh().emit(Unit)
                }
            }
        }
    }

    override fun selectCharger(id: String) {
        observeErrorMessage().value = id
    }

    override fun observeNavigation() = successEventsFlow

    override fun observeErrorMessage() = cardNumberFlow

    override fun observeRefresh() = errorEventsFlow

    override fun onStart() {
        viewModelScope.launch {
            walletRepository.clearCards()
        }
    }
}
