/*
 * Turns a per-charger session response flow into a flow of charging states. Reading value calls
 * getSession with the charger id and wraps the result twice. SessionFlow reduces each response to
 * its first session, or null. ChargingStateFlow then maps each session to ChargingActive, and null
 * to ChargingInactive. Both wrappers are cold: nothing upstream is collected until a collector
 * subscribes to the returned flow, and each upstream emission is forwarded at once, one for one,
 * without buffering.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeChargingState
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeSession
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChargeStateFlow(
    private val chargerId: ChargerId,
    private val getSession: SessionProvider,
) : ValueProvider3 {
    override val value: Flow<ChargingState2> get() {
        // getSession runs on every read of value, so each returned flow gets its own upstream.
        val sessionFlow = getSession(chargerId)

        return ChargingStateFlow(
            flow =
                SessionFlow(
                    flow = sessionFlow,
                ),
        )
    }

    /**
     * A null response or an empty sessions list emits null downstream.
     */
    class SessionFlow(
        private val flow: Flow<ChargeAtHomeSessionResponse?>,
    ) : Flow<ChargeAtHomeSession?> {
        override suspend fun collect(collector: FlowCollector<ChargeAtHomeSession?>) {
            flow.collect(
                collector =
                    SessionCollector(
                        collector = collector,
                    ),
            )
        }

        class SessionCollector<T>(
            private val collector: FlowCollector<ChargeAtHomeSession?>,
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The cast is unchecked, but here the collector only receives values from a
                // Flow<ChargeAtHomeSessionResponse?>, so it holds as used.
                val session = value as ChargeAtHomeSessionResponse?

                collector.emit(
                    value = session?.sessions?.firstOrNull(),
                )
            }
        }
    }

    class ChargingStateFlow(
        private val flow: Flow<ChargeAtHomeSession?>,
    ) : Flow<ChargingState2> {
        override suspend fun collect(collector: FlowCollector<ChargingState2>) {
            flow.collect(
                collector =
                    ChargingStateCollector(
                        collector = collector,
                    ),
            )
        }

        class ChargingStateCollector<T>(
            private val collector: FlowCollector<ChargingState2>,
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                val session = value as ChargeAtHomeSession?

                collector.emit(
                    value = session?.run {
                        ChargingState2.ChargingActive(
                            phase = when (chargingState) {
                                ChargeAtHomeChargingState.DETECTED -> ChargingPhase.Detected
                                ChargeAtHomeChargingState.CHARGING -> ChargingPhase.Charging
                                ChargeAtHomeChargingState.SUSPENDED_EV -> ChargingPhase.SuspendedEv
                                ChargeAtHomeChargingState.SUSPENDED_EVSE -> ChargingPhase.SuspendedEvse
                                ChargeAtHomeChargingState.IDLE -> ChargingPhase.Idle
                            },
                            startDateTime = startDateTime.toInstant(),
                            chargingSpeedWatts = chargingSpeedWatts ?: 0.0,
                            energyConsumptionWh = energyConsumptionWh ?: 0.0,
                        )
                    } ?: ChargingState2.ChargingInactive,
                )
            }
        }
    }
}
