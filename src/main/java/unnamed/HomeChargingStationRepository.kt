package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import kotlinx.coroutines.flow.Flow

class HomeChargingStationRepository(
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val getData: ApiCallFlowSource
) : HomeChargingStationLookup {
    /**
     * The station is fetched by chargerId with shouldCacheData set, and onSuccess passes the
     * response's value through unchanged.
     */
    override fun invoke(chargerId: ChargerId): Flow<HomeChargingStation> =
        getData(
            apiCall = {
                chargeAtHomeApi.getHomeStation(chargerId = chargerId)
            },
            onSuccess = { value },
            shouldCacheData = true
        )
}
