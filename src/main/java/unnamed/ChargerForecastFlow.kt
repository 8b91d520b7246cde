/*
 * Wraps an upstream flow of per-charger forecast maps so that collecting it yields only the given
 * charger's lists.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChargerForecastFlow(
    private val upstream: Flow<Map<ChargerId, List<PVForecast>>>,
    private val chargerId: ChargerId
) : Flow<List<PVForecast>> {
    override suspend fun collect(collector: FlowCollector<List<PVForecast>>) {
        // Each collect call creates a new filtering collector and collects upstream once for that
        // caller.
        upstream.collect(ChargerForecastCollector(collector, chargerId))
    }
}
