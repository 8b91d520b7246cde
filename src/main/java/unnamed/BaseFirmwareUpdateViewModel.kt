package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The firmware of one charger as its details screen shows it (name, serial number, version), and
 * the start of its update.
 */
abstract class BaseFirmwareUpdateViewModel : BaseViewModel() {

    abstract val uiState: Flow<ChargerDetailsUIState>

    abstract fun startFirmwareUpdate()
}

/** The firmware view model of one charger, under the name the charger modules register it by. */
typealias ChargerStatusModel = BaseFirmwareUpdateViewModel
