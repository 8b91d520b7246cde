/*
 * Contract for a firmware update consent screen. It exposes progress, the stations to list, and
 * confirm and dismiss events as flows.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.firmware_update.model.ConsentFirmwareUpdateUI
import kotlinx.coroutines.flow.Flow

abstract class FirmwareConsentViewModel : BaseViewModel5() {
    abstract fun consentInProgressFlow(): Flow<Boolean>

    abstract fun consentStationsFlow(): Flow<List<ConsentFirmwareUpdateUI>>

    abstract fun confirmEvents(): Flow<Unit>

    abstract fun dismissEvents(): Flow<Unit>

    /**
     * The input may be null or hold null entries.
     */
    abstract fun updateConsentStations(firmwareConsentStations: List<ConsentFirmwareUpdateUI?>?)
}
