package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import unnamed.ChargerState.Resolved.Online.Managed

/**
 * Makes the state source of a charger from its use cases: a charger that is not online is
 * [ChargerState.Resolved.Offline]; an online one tells its plug state: a plugged-in car makes it
 * [Managed.Session.Plug.Ready], no car [Managed.Basic.Ready] (ready, without a session), a fault
 * [Managed.Session.Charge.Faulted], and a plug state it can't read [ChargerState.Resolved.Unreachable].
 * Every source starts with [ChargerState.Initial].
 */
class ChargerStateSourceFactory(
    private val chargerSpecificUseCaseFactory: ChargerSpecificUseCaseFactory,
    private val timeProvider: ZonedClock,
) : ChargerStateSource.Factory {

    override fun create(chargerId: String): ChargerStateSource {
        val useCase = chargerSpecificUseCaseFactory.create(chargerId)
        val state = combine(useCase.online.value, useCase.chargingState.value) { online, plug ->
            if (!online) {
                ChargerState.Resolved.Offline
            } else {
                when (plug) {
                    ChargingState.PluggedIn -> Managed.Session.Plug.Ready
                    ChargingState.NotPluggedIn -> Managed.Basic.Ready
                    ChargingState.Faulted -> Managed.Session.Charge.Faulted
                    ChargingState.Unknown -> ChargerState.Resolved.Unreachable
                }
            }
        }.onStart<ChargerSourceState> { emit(ChargerState.Initial) }.distinctUntilChanged()
        return object : ChargerStateSource {
            override val chargerState: Flow<ChargerSourceState> = state
        }
    }
}
