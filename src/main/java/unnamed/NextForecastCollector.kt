/*
 * Reduces each forecast list to one PvForecastState and passes it downstream. The state is a
 * running forecast with the next planned one, the next planned one alone, or nothing.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecast
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PvForecastSource.PvForecastState
import unnamed.PvForecastSource.PvForecastState.ForecastPair
import unnamed.PvForecastSource.PvForecastState.NextForecast
import unnamed.PvForecastSource.PvForecastState.NoForecast

class NextForecastCollector(
    private val downstream: FlowCollector<PvForecastState>
) : FlowCollector<List<PVForecast>> {
    override suspend fun emit(value: List<PVForecast>) {

        // A running forecast is paired with the earliest planned one; otherwise only the earliest planned one is reported.
        val state = if (value.any { it.status == PVForecast.Status.InProgress }) {
            // current is the first InProgress entry in list order, and next is null when no
            // Planned entry exists. Example: [Planned start 5, InProgress, Planned start 3] gives
            // the InProgress entry and Planned start 3.
            ForecastPair(
                current = value.first { it.status == PVForecast.Status.InProgress },
                next = value.filter { it.status == PVForecast.Status.Planned }.minByOrNull { it.start }
            )
        } else {
            // An empty list, or one with neither InProgress nor Planned entries, yields
            // NoForecast.
            value.filter { it.status == PVForecast.Status.Planned }
                .minByOrNull { it.start }
                ?.let { NextForecast(it) } ?: NoForecast
        }

        downstream.emit(state)
    }
}
