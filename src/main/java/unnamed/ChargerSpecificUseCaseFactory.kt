package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * Makes the use cases of one charger (its plug state, its sessions by date, ...).
 * [create] is the one to implement; the other members are the names the callers use for it.
 */
interface ChargerSpecificUseCaseFactory {

    fun create(chargerId: String): ChargerSpecificUseCase

    fun create(chargerId: ChargerId): ChargerSpecificUseCase = create(chargerId.value)

    fun forCharger(chargerId: String): ChargerSpecificUseCase = create(chargerId)

    fun forCharger(chargerId: ChargerId): ChargerSpecificUseCase = create(chargerId.value)

    operator fun invoke(chargerId: String): ChargerSpecificUseCase = create(chargerId)
}

/**
 * The use cases of one charger, as [ChargerSpecificUseCaseFactory] makes them.
 */
interface ChargerSpecificUseCase {

    /** Whether the charger is online. */
    val online: ReadOnlyChargerState<Boolean>

    /** Whether a car is plugged in, as the charger details report it. */
    val chargingState: ReadOnlyChargerState<ChargingState>

    /** The charging sessions of the charger on a given day. */
    fun chargesByDate(): (LocalDate) -> Flow<SessionResult>
}
