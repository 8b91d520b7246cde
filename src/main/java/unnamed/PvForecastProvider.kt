package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecast
import kotlinx.coroutines.flow.Flow

/**
 * The PV forecasts of the user's chargers, by charger.
 */
interface PvForecastProvider {
    fun forecasts(): Flow<Map<ChargerId, List<PVForecast>>>
}
