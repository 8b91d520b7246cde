package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareAutoUpdateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFirmware
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the name and firmware of one charger for its details screen. The name comes from the
 * station, or from its firmware entry when the station has none.
 */
class ChargerDetailsViewModelImpl(
    private val charger: suspend () -> HomeChargingStation?,
    private val firmware: suspend () -> StationFirmware?,
    settings: suspend () -> FirmwareAutoUpdateBody?,
    actions: ChargerSpecificUseCase,
) : ChargerDetailsViewModel() {

    private val _state = MutableStateFlow(ChargerDetailsUIState())

    override val state: Flow<ChargerDetailsUIState> = _state.asStateFlow()

    override fun load() {
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val station = charger()
            val stationFirmware = firmware()
            _state.value = ChargerDetailsUIState(
                isLoading = false,
                chargerName = station?.name ?: stationFirmware?.name,
                firmware = stationFirmware,
            )
        }
    }
}
