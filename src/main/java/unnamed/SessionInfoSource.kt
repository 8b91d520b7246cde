/*
 * Turns the charging state into a stream of SessionInfo for a given set of smart charging
 * features. An active session yields the time elapsed since its start plus its energy figures,
 * while an inactive one yields zero duration and zero energy. The four feature-specific flows each
 * emit a single null. As a result, combine produces a SessionInfo each time the session part
 * changes, and duplicates are dropped both before and after combining.
 */
package unnamed

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SessionInfoSource(
    sessionUseCase: ValueProvider3,
    private val timeProvider: TimeProvider,
) : UserStateMapper {

    /**
     * Built once per instance and shared by every invoke call. The current time is read only when
     * a new state arrives, so an active session's duration doesn't advance between emissions.
     */
    private val sessionInfoFlow =
        sessionUseCase.value
            .map {
                when (it) {
                    is ChargingState2.ChargingActive -> {
                        SessionInfo.SingleSessionInfo(
                            duration = (timeProvider.now().toEpochMilli() - it.startDateTime.toEpochMilli()).milliseconds,
                            energyConsumedWattHours = it.energyConsumptionWh,
                            energySpeedWatts = it.chargingSpeedWatts,
                        )
                    }

                    ChargingState2.ChargingInactive -> {
                        SessionInfo.SingleSessionInfo(
                            duration = 0.hours,
                            energyConsumedWattHours = 0.0,
                            energySpeedWatts = 0.0,
                        )
                    }
                }
            }
            .distinctUntilChanged()

    private fun accumulatedSessionFlow(smartChargingFeatures: SmartChargingFeatures): Flow<SessionInfo.AccumulatedSessionInfo?> {
        return flowOf(null)
    }

    private fun smartVehicleFlow(smartChargingFeatures: SmartChargingFeatures): Flow<SessionInfo.SmartVehicleInfo?> {
        return flowOf(null)
    }

    private fun nextChargingSlotFlow(smartChargingFeatures: SmartChargingFeatures): Flow<SessionInfo.NextChargingSlot?> {
        return flowOf(null)
    }

    private fun solarPowerFlow(smartChargingFeatures: SmartChargingFeatures): Flow<SessionInfo.SolarPower?> {
        return flowOf(null)
    }

    /**
     * combine waits until all five flows have emitted once, then calls the SessionInfo constructor
     * with the latest value of each, in this argument order.
     */
    override operator fun invoke(smartChargingFeatures: SmartChargingFeatures): Flow<SessionInfo> =
        combine(
            sessionInfoFlow,
            accumulatedSessionFlow(smartChargingFeatures),
            smartVehicleFlow(smartChargingFeatures),
            nextChargingSlotFlow(smartChargingFeatures),
            solarPowerFlow(smartChargingFeatures),
            ::SessionInfo,
        ).distinctUntilChanged()
}
