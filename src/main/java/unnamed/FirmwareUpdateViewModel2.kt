/*
 * Builds charger-details UI state from three sources: a local in-progress update flag, a name
 * provider and the observed station firmware. It also starts firmware updates that hold that flag
 * for their whole duration. Any emission from a source rebuilds the state from the latest values
 * of all three. Equal consecutive states are dropped.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFirmware
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FirmwareUpdateViewModel2(
    private val firmwareUpdateNotificationLogic: FirmwareUpdateNotificationLogic,
    nameUseCase: StateProvider<String?>
) : BaseFirmwareUpdateViewModel() {

    private val firmwareState = firmwareUpdateNotificationLogic.observeFirmware()
    private val isUpdating = MutableStateFlow(false)
    private val isUpdatingState = isUpdating

    /**
     * combine emits nothing until every source has produced a value.
     */
    override val uiState: Flow<ChargerDetailsUIState> =
        combine(
            isUpdatingState,
            nameUseCase.value,
            firmwareState
        ) { updating: Boolean, name: String?, firmware: StationFirmware? ->
            buildUiState(updating, name, firmware)
        }
            // Start with the default state until the first combined value arrives
            .onStart { emit(ChargerDetailsUIState()) }
            .distinctUntilChanged()

    private fun buildUiState(
        updating: Boolean,
        name: String?,
        firmware: StationFirmware?
    ): ChargerDetailsUIState = ChargerDetailsUIState(updating, name, firmware)

    override fun startFirmwareUpdate() {
        viewModelScope.launch {
            // The flag is set inside the coroutine, so it turns true only once the launched job
            // runs.
            isUpdating.value = true
            try {
                firmwareUpdateNotificationLogic.updateFirmware()
            } finally {
                isUpdating.value = false
            }
        }
    }
}
