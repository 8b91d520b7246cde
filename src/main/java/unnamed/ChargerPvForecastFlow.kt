/*
 * Builds one charger's PV forecast state from the provider's map stream. It picks this charger's
 * list, reduces it to a single state, then drops consecutive equal states.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import unnamed.PvForecastSource.PvForecastState

class ChargerPvForecastFlow(
    chargerId: ChargerId,
    getPVForecasts: PvForecastProvider
) : PvForecastSource {

    private val forecastFlow = getPVForecasts.forecasts()
        .let { ChargerForecastFlow(it, chargerId) }
        .let { NextForecastFlow(it) }

    /**
     * Each collector of getForecastState runs this whole chain separately, and equals on the
     * states decides which repeats are dropped.
     */
    private val sharedForecastFlow: Flow<PvForecastState> = forecastFlow.distinctUntilChanged()

    override fun getForecastState(): Flow<PvForecastState> {
        return sharedForecastFlow
    }
}
