package unnamed

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

/**
 * Makes the state source of a charger from its use cases: a charger that is not online is
 * [ChargerState.Offline]; an online one reports its plug state, and a plugged-in car makes it
 * [ChargerState.Connected]. Every source starts with [ChargerState.Initial].
 */
class ChargerStateSourceFactory(
    private val chargerSpecificUseCaseFactory: ChargerSpecificUseCaseFactory,
    private val timeProvider: ZonedClock,
) : ChargerStateSource.Factory {

    override fun create(chargerId: String): ChargerStateSource {
        val useCase = chargerSpecificUseCaseFactory.create(chargerId)
        val state = combine(useCase.online.value, useCase.chargingState.value) { online, plug ->
            if (!online) {
                ChargerState.Offline
            } else {
                when (plug) {
                    ChargingState.PluggedIn -> ChargerState.Connected
                    ChargingState.NotPluggedIn -> ChargerState.Response.NotPluggedIn
                    ChargingState.Faulted -> ChargerState.Response.Faulted
                    ChargingState.Unknown -> ChargerState.Response.Unknown
                }
            }
        }.onStart { emit(ChargerState.Initial) }.distinctUntilChanged()
        return ChargerStateSource { state }
    }
}
