package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The details of one charger as its details screen shows them: name, serial number and firmware
 * version, and whether they are being loaded.
 */
abstract class ChargerDetailsViewModel : BaseViewModel() {

    abstract val state: Flow<ChargerDetailsUIState>

    /** Reads the details of the charger again. */
    abstract fun load()
}
