/*
 * Wraps a fetcher's flow of nullable accumulated session responses for one charger and turns each
 * response into an AccumulatedSession. The mapping is done by a hand-written Flow: its collect
 * wraps the downstream collector in a mapping collector, so each upstream value is converted and
 * emitted in upstream order as it arrives. A null response or a missing start time yields Empty.
 * Otherwise Data carries the start instant, the accumulated energy and the charging speed.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeAccSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Accumulated session data source bound to a charger and provider.
 */
internal class AccumulatedSessionSource(
    private val chargerId: ChargerId,
    private val getAccumulatedSession: ChargeAtHomeSessionFetcher
) {
    /**
     * The fetcher is invoked once, when the instance is constructed, and the mapped flow is kept
     * for the instance's lifetime.
     */
    private val sessionFlow = getAccumulatedSession(chargerId)
        .mapSessionToAccumulatedSession()

    private fun Flow<ChargeAtHomeAccSessionResponse?>.mapSessionToAccumulatedSession(): Flow<AccumulatedSession> =
        SessionMappingFlow(this)

    /**
     * A Flow that maps session to AccumulatedSession result
     */
    private class SessionMappingFlow(
        private val flow: Flow<ChargeAtHomeAccSessionResponse?>
    ) : Flow<AccumulatedSession> {
        override suspend fun collect(collector: FlowCollector<AccumulatedSession>) {
            // Each collect subscribes to the upstream flow with a fresh mapping collector, so no
            // state is shared between collections.
            flow.collect(SessionMappingCollector(collector))
        }
    }

    /**
     * A FlowCollector that maps session to AccumulatedSession result
     */
    private class SessionMappingCollector(
        private val collector: FlowCollector<AccumulatedSession>
    ) : FlowCollector<ChargeAtHomeAccSessionResponse?> {
        override suspend fun emit(value: ChargeAtHomeAccSessionResponse?) {
            collector.emit(
                when (value) {
                    // A null response still emits Empty rather than being skipped, so downstream
                    // receives exactly one value per upstream value.
                    null -> AccumulatedSession.Empty
                    else -> {
                        val startDate = value.start

                        // The safe call leaves the instant null when start is missing, which leads
                        // to Empty below.
                        val startDateInstant = startDate?.toInstant()

                        when (startDateInstant) {
                            // A response without a start time is reported as Empty even if its
                            // energy fields are set.
                            null -> AccumulatedSession.Empty
                            else -> AccumulatedSession.Data(
                                accStartTimestamp = startDateInstant,
                                accEnergyWh = value.accEnergyWh,
                                chargingSpeedWh = value.chargingSpeedWatts
                            )
                        }
                    }
                }
            )
        }
    }
}
