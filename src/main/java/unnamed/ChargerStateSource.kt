package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

/**
 * The state of one charger over time. [getState] is the one to implement; the other members are
 * the names the callers read the same flow by.
 */
fun interface ChargerStateSource {

    fun getState(): Flow<ChargerState>

    fun observe(): Flow<ChargerState> = getState()

    fun chargerState(): Flow<ChargerState> = getState()

    val state: Flow<ChargerState>
        get() = getState()

    val chargerState: Flow<ChargerState>
        get() = getState()

    /**
     * Makes the state source of a charger.
     */
    fun interface Factory {
        fun create(chargerId: String): ChargerStateSource

        fun create(chargerId: ChargerId): ChargerStateSource = create(chargerId.value)

        operator fun invoke(chargerId: String): ChargerStateSource = create(chargerId)
    }
}
