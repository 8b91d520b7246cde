package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * Whether a charging session runs on a home charger ([ChargingActive], with what it reports) or
 * not ([ChargingInactive]), as [ChargeStateFlow] reads it from the charger's sessions.
 */
sealed interface ChargingState2 {

    data class ChargingActive(
        val phase: ChargingPhase,
        val startDateTime: Instant,
        val chargingSpeedWatts: Double,
        val energyConsumptionWh: Double,
    ) : ChargingState2

    data object ChargingInactive : ChargingState2
}

/** What a running session does: only [Charging] draws power. */
enum class ChargingPhase { Detected, Charging, SuspendedEv, SuspendedEvse, Idle }

/** The sessions of one charger, each time they are fetched. */
fun interface SessionProvider {
    operator fun invoke(chargerId: ChargerId): Flow<ChargeAtHomeSessionResponse?>
}
