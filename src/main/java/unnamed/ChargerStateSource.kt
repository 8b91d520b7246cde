package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The state of one charger over time: what could be resolved about it ([chargerState], the one to
 * implement) and what it reports ([getState]; the other members are the names the callers read
 * that flow by).
 */
interface ChargerStateSource {

    val chargerState: Flow<ChargerSourceState>

    fun getState(): Flow<ChargerState> = chargerState.map { it.reported() }

    fun observe(): Flow<ChargerState> = getState()

    fun chargerState(): Flow<ChargerState> = getState()

    /**
     * Makes the state source of a charger.
     */
    fun interface Factory {
        fun create(chargerId: String): ChargerStateSource

        fun create(chargerId: ChargerId): ChargerStateSource = create(chargerId.value)

        operator fun invoke(chargerId: String): ChargerStateSource = create(chargerId)
    }
}
