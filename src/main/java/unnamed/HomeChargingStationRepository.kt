package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import kotlinx.coroutines.flow.Flow

class HomeChargingStationRepository(
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val getData: GetDataUseCase
) : HomeChargingStationLookup {
    /**
     * The station is fetched by chargerId with the call timeout set, and the mapper passes the
     * response's value through unchanged.
     */
    override fun invoke(chargerId: ChargerId): Flow<HomeChargingStation> =
        getData(
            apiCall = {
                chargeAtHomeApi.getHomeStation(chargerId = chargerId.value)
            },
            mapper = { value },
            shouldTimeout = true
        )
}
