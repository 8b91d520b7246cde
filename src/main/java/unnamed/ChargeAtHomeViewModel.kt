/*
 * Derives the charger authorization screen's state as flows from a card repository and a charger
 * authorizer, and runs its actions as coroutines in the view model scope. Active RFID cards and
 * the authorization mode feed the mode selection, the private flag and the RFID-selection
 * visibility. Reset reads the connection state once, then emits the stored charger id or refreshes
 * first, with a refresh error turning into a dismiss event.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.charge_at_home.toSelection
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

class ChargeAtHomeViewModel constructor(
    private val walletRepository: CardRepository,
    private val pairChargerRepository: ChargeAtHomeAuthorizer,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : ChargerAuthViewModel(), CoroutineLauncher2 {

    /**
     * With no replay or buffer, an emission is lost when nothing collects and suspends until
     * current collectors take it.
     */
    override val dismissEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    override val chargerId: MutableSharedFlow<ChargerId> = MutableSharedFlow()

    /**
     * Keeps only cards whose status is Active, so a wallet with none gives an empty list.
     */
    private val activeRfidCards: Flow<List<RfidCard>> =
        walletRepository.state.map { it.rfidCards.filter { card -> card.status == RfidCard.State.Active } }
    private val authorizationMode = pairChargerRepository.authorizationMode
    private val connected: Flow<Boolean> = pairChargerRepository.isConnected
    private val notConnected = pairChargerRepository.isConnected.map { !it }
    /**
     * True while either source is true; combine waits until both have emitted once.
     */
    override val hasCards: Flow<Boolean> =
        combine(
            pairChargerRepository.isAuthorizing, walletRepository.isProcessing()
        ) { args -> args.any { it } }

    override fun load() {
        viewModelScope.launchCoroutine {
            walletRepository.clearCards()
        }
    }

    override fun reset() {
        viewModelScope.launchCoroutine {
            // take(1) makes reset act on the first connection value only, so later changes don't
            // run it again.
            notConnected.take(1).collectLatest {
                // A null stored id throws inside the launched coroutine, before any emission.
                val id = pairChargerRepository.chargerId.first()?.value
                    ?: throw IllegalStateException("Charger Id can't be null")
                // Without a connection the refresh is skipped
                if (it) {
                    chargerId.emit(ChargerId(id))
                } else {
                    // Success and Offline both publish the id, and only Error dismisses.
                    when (pairChargerRepository.refresh()) {
                        NetworkStatus.Success,
                        NetworkStatus.Offline -> chargerId.emit(ChargerId(id))

                        NetworkStatus.Error -> dismissEvents.emit(Unit)
                    }
                }
            }
        }
    }

    override val authMode = authorizationMode.map { it.toSelection() }

    override fun selectAuthMode(authMode: AuthorizationMode) {
        pairChargerRepository.setAuthorizationMode(authMode)
    }

    override val loading: Flow<Boolean> = connected

    override val rfidCards: Flow<List<RfidCard>> = activeRfidCards

    override val authorizing = authorizationMode.map { it == AuthorizationMode.Private }

    /**
     * Private mode with zero active cards gives true; Private with one card, or any other mode,
     * gives false.
     */
    override val showRfidSelection: Flow<Boolean> =
        authorizationMode.combine(activeRfidCards) { mode, cards ->
            mode == AuthorizationMode.Private && cards.isEmpty()
        }

    override val canAuthorize: Flow<Boolean> = notConnected

    override val showPinInput: Flow<Boolean> = hasCards.map { !it }
}
