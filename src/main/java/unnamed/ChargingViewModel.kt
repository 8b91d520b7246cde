package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Contract of the pair-card screen of an active subscription: the user's cards, the number chosen
 * for pairing and the outcome of the pairing.
 */
abstract class ChargingViewModel : ViewModel() {
    /** The cards to choose from. */
    abstract fun observeChargers(): Flow<List<CardListItem>>

    /** True while pairing is in progress. */
    abstract fun observeBusy(): Flow<Boolean>

    abstract fun observeSelected(): Flow<Boolean>

    /** Emits once when a card was paired. */
    abstract fun observeNavigation(): MutableSharedFlow<Unit>

    /** The card number chosen for pairing; null until one is selected. */
    abstract fun observeErrorMessage(): MutableStateFlow<String?>

    /** Emits once when pairing failed. */
    abstract fun observeRefresh(): MutableSharedFlow<Unit>

    /** Chooses the card number that [refresh] pairs. */
    abstract fun selectCharger(id: String)

    /** Pairs the chosen card. */
    abstract fun refresh()

    abstract fun onStart()
}
