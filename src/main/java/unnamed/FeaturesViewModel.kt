package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ConnectionState
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFeatures
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * What the smart features screen of one charger shows: which features the charger offers and
 * whether it is online (offline, the features can't be changed).
 */
data class FeaturesState(
    val isLoading: Boolean = true,
    val isOnline: Boolean = false,
    val isSolarForecastAvailable: Boolean = false,
    val isSolarSurplusAvailable: Boolean = false,
    val isPriceOptimisedAvailable: Boolean = false,
)

/**
 * The smart features of the charger [chargerId], read from its station features at the backend.
 */
class FeaturesViewModel(
    private val chargerId: ChargerId,
    private val chargeAtHomeApi: ChargeAtHomeApi,
) : ViewModel() {

    private val mutableState = MutableStateFlow(FeaturesState())
    val state: StateFlow<FeaturesState> = mutableState

    init {
        viewModelScope.launch {
            val station = chargeAtHomeApi.getHomeStation(chargerId.value)
            mutableState.value = if (station is ApiResult.Success) station.value.toFeaturesState() else FeaturesState(isLoading = false)
        }
    }

    private fun HomeChargingStation.toFeaturesState() = FeaturesState(
        isLoading = false,
        isOnline = connectionState == ConnectionState.Connected,
        isSolarForecastAvailable = stationFeatures.pvForecast != null,
        isSolarSurplusAvailable = stationFeatures.pvSurplus.let {
            it != null && it.mode != StationFeatures.PvSurplus.Mode.NotSupported
        },
        isPriceOptimisedAvailable = stationFeatures.priceOptimised != null,
    )
}
