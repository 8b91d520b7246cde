/*
 * Narrows a stream of per-charger forecast maps to one charger's forecast list and passes that
 * list downstream.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecast
import kotlinx.coroutines.flow.FlowCollector

class ChargerForecastCollector(
    private val downstream: FlowCollector<List<PVForecast>>,
    private val chargerId: ChargerId
) : FlowCollector<Map<ChargerId, List<PVForecast>>> {

    override suspend fun emit(value: Map<ChargerId, List<PVForecast>>) {
        // A map without this charger's key emits nothing, so downstream never sees a placeholder
        // list.
        value[chargerId]?.let {
            downstream.emit(it)
        }
    }
}
