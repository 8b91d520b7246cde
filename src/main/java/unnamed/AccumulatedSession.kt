package unnamed

import java.time.Instant

/**
 * The accumulated session of a charger ([AccumulatedSessionSource]): none, or since when it runs,
 * the energy it charged (Wh) and its momentary charging speed (W).
 */
sealed class AccumulatedSession {
    data object Empty : AccumulatedSession()

    data class Data(
        val accStartTimestamp: Instant,
        val accEnergyWh: Double,
        val chargingSpeedWh: Double,
    ) : AccumulatedSession()
}
