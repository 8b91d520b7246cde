/*
 * Declares conversions from a FirmwareUpdateResponse to UI models and status lists, and from a
 * single FirmwareUpdateStatus to a FirmwareUpdateInformState.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareConsentUI
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateStatus
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateUI
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUpdateResponse

interface FirmwareUpdateMapper {
    /**
     * The completed, pending and full status lists are three views of one response; how statuses
     * are split between them is left to the implementation.
     */
    fun mapToCompletedStatuses(firmwareUpdateResponse: FirmwareUpdateResponse): List<FirmwareUpdateStatus>

    fun mapToPendingStatuses(firmwareUpdateResponse: FirmwareUpdateResponse): List<FirmwareUpdateStatus>

    fun mapToStatusList(firmwareUpdateResponse: FirmwareUpdateResponse): List<FirmwareUpdateStatus>

    /**
     * Builds the consent model from an already mapped FirmwareUpdateUI, so toFirmwareUpdateUi runs
     * first on that path.
     */
    fun toConsentUi(firmwareUpdateUI: FirmwareUpdateUI): FirmwareConsentUI

    fun toFirmwareUpdateUi(firmwareUpdateResponse: FirmwareUpdateResponse): FirmwareUpdateUI

    /**
     * toStatusLabel and toStatusState take the same input and return the same type.
     */
    fun toStatusLabel(firmwareUpdateStatus: FirmwareUpdateStatus): FirmwareUpdateInformState

    fun toStatusState(firmwareUpdateStatus: FirmwareUpdateStatus): FirmwareUpdateInformState
}
