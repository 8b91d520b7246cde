/*
 * Turns a charger's schedule for a given date into session results. invoke asks the schedule
 * source for a flow bound to the fixed charger id. A wrapper flow then maps each emitted response
 * as it is collected: a response becomes a power chart, and a null response becomes an error
 * result.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargingScheduleResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate

class DailyScheduleProvider(
    private val chargerId: ChargerId,
    private val getSchedule: ChargingScheduleSource
) : DailyScheduleRequest {
    override operator fun invoke(date: LocalDate): Flow<SessionResult> {
        return DailyScheduleFlow(getSchedule(chargerId, date))
    }

    private class DailyScheduleFlow(
        private val upstream: Flow<ChargingScheduleResponse?>
    ) : Flow<SessionResult> {
        /**
         * Nothing runs until collection, and each collect re-collects upstream.
         */
        override suspend fun collect(collector: FlowCollector<SessionResult>) {
            upstream.collect(DailyScheduleCollector(collector))
        }

        private class DailyScheduleCollector(
            private val collector: FlowCollector<SessionResult>
        ) : FlowCollector<ChargingScheduleResponse?> {
            override suspend fun emit(value: ChargingScheduleResponse?) {
                val emit = value?.let { PowerChartMapper.toPowerChart(it) } ?: SessionResult.ErrorResult
                collector.emit(emit)
            }
        }
    }
}
