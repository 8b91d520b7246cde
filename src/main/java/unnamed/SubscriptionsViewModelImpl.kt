package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The expired subscriptions held in the card repository's state. Both values are null until the first
 * state arrives; [refresh] reloads cards and subscriptions from the backend.
 */
class SubscriptionsViewModelImpl(
    private val cardRepository: CardRepository,
) : SubscriptionsViewModel() {

    override val subscriptions: Flow<List<Subscription>?> = cardRepository.state
        // The expired subscriptions only: the active and upcoming ones have their own screen.
        .map<RfidCardsState, List<Subscription>?> { state -> state.subscriptions.filter { it.status == Subscription.Status.Inactive } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override val hasSubscriptions: Flow<Boolean?> = subscriptions
        .map { it?.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override fun refresh() {
        viewModelScope.launch { cardRepository.clearCards() }
    }
}
