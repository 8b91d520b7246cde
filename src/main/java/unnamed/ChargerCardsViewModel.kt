package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The charger's RFID cards screen: the user's cards in a valid state ([validStates]: ready to pair,
 * active or inactive), and what its authorization mode means for them.
 */
class ChargerCardsViewModel(
    private val chargerId: ChargerId,
    private val cardRepository: CardRepository,
    private val chargeAtHomeApi: ChargeAtHomeApi,
) : ViewModel() {

    private val authorizationMode = MutableStateFlow<AuthorizationMode?>(null)

    val isLoadingFlow: Flow<Boolean> = cardRepository.isProcessing()

    val rfidCardsFlow: Flow<List<RfidCard>> =
        cardRepository.state.map { it.rfidCards.filter { card -> card.status in validStates } }

    /** With open access anyone may charge; in private mode only these cards may. */
    val modeInfoFlow: Flow<UiText> = authorizationMode.filterNotNull().map {
        UiText.ResourceLabel(
            if (it == AuthorizationMode.Open) R.string.charger_cards_open_mode_info else R.string.charger_cards_private_mode_info
        )
    }

    val noCardsVisibleFlow: Flow<Boolean> = rfidCardsFlow.map { it.isEmpty() }

    fun refresh() {
        viewModelScope.launch {
            val station = chargeAtHomeApi.getHomeStation(chargerId.value)
            if (station is ApiResult.Success) authorizationMode.value = station.value.authorizationMode
            cardRepository.clearCards()
        }
    }
}
