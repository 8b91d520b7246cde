/*
 * Turns a flow of forecast lists into a flow of PvForecastState. It emits one state per upstream
 * list through a new NextForecastCollector for each collection.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PvForecastSource.PvForecastState

class NextForecastFlow(
    private val upstream: Flow<List<PVForecast>>
) : Flow<PvForecastState> {
    override suspend fun collect(collector: FlowCollector<PvForecastState>) {
        upstream.collect(NextForecastCollector(collector))
    }
}
