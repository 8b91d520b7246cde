/*
 * Converts the charge-at-home firmware response and status records into UI models and status
 * lists. toFirmwareUpdateUi keeps only stations whose recommended firmware requires a decision,
 * and toConsentUi reshapes that result into consent entries, so consent data comes from the
 * filtered stations. The three mapTo methods each scan every station of a response and build
 * FirmwareUpdateStatus records from different sources. The injected time provider is the only
 * state, and only the decision filter reads it.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.firmware_update.model.ConsentFirmwareUpdateUI
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareConsentUI
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateStatus
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateUI
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.StationFirmwareUI
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUpdateResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.LatestUpdateFirmware
import com.lansanor.android.emsp.network.api.chargeAtHome.models.requiresDecision

class FirmwareUpdateMapper2(private val timeProvider: TimeProvider) : FirmwareUpdateMapper {

    override fun toStatusState(firmwareUpdateStatus: FirmwareUpdateStatus): FirmwareUpdateInformState =
        FirmwareUpdateInformState(
            firmwareUpdateStatus.chargerId,
            firmwareUpdateStatus.firmwareId,
            InformStateType.Informed
        )

    /**
     * Keeps the same IDs as toStatusState but tags them ErrorAlertShown instead of Informed; both
     * methods drop the charger name.
     */
    override fun toStatusLabel(firmwareUpdateStatus: FirmwareUpdateStatus): FirmwareUpdateInformState =
        FirmwareUpdateInformState(
            firmwareUpdateStatus.chargerId,
            firmwareUpdateStatus.firmwareId,
            InformStateType.ErrorAlertShown
        )

    /**
     * Builds one consent entry per station, in the same order; an empty station list gives an
     * empty consent list.
     */
    override fun toConsentUi(firmwareUpdateUI: FirmwareUpdateUI): FirmwareConsentUI {
        val consentList = firmwareUpdateUI.stationFirmware.map { firmware ->
            ConsentFirmwareUpdateUI(
                chargerId = firmware.chargerId,
                name = firmware.name,
                firmwareId = firmware.firmwareId
            )
        }
        return FirmwareConsentUI(consentList)
    }

    override fun toFirmwareUpdateUi(firmwareUpdateResponse: FirmwareUpdateResponse): FirmwareUpdateUI {
        // Keeps only stations whose recommended firmware is non-null and requires a decision at
        // the provider's time. The non-null assertions below rely on this filter.
        val filteredFirmwareUpdates = firmwareUpdateResponse.stations
            .filter { it.recommendedFirmware?.requiresDecision(timeProvider) == true }
            .map { station ->
                StationFirmwareUI(
                    chargerId = station.chargerId,
                    name = station.name,
                    firmwareId = station.recommendedFirmware!!.id,
                    versionName = station.recommendedFirmware!!.version,
                    releaseNotesLink = station.recommendedFirmware!!.releaseNotesLink
                )
            }

        return FirmwareUpdateUI(filteredFirmwareUpdates)
    }

    /**
     * Skips stations without an installed firmware ID; the installed ID becomes the status
     * firmware ID.
     */
    override fun mapToPendingStatuses(firmwareUpdateResponse: FirmwareUpdateResponse): List<FirmwareUpdateStatus> =
        firmwareUpdateResponse.stations
            .filter { it.installedFirmware.id != null }
            .map { station ->
                FirmwareUpdateStatus(
                    chargerId = station.chargerId,
                    firmwareId = station.installedFirmware.id!!,
                    chargerName = station.name
                )
            }

    /**
     * A null process fails the equality check, so only Failed processes pass and the assertion
     * below holds. The process ID is used as firmwareId.
     */
    override fun mapToStatusList(firmwareUpdateResponse: FirmwareUpdateResponse): List<FirmwareUpdateStatus> =
        firmwareUpdateResponse.stations
            .filter { it.latestUpdateProcess?.status == LatestUpdateFirmware.Status.Failed }
            .map { station ->
                FirmwareUpdateStatus(
                    chargerId = station.chargerId,
                    firmwareId = station.latestUpdateProcess!!.id,
                    chargerName = station.name
                )
            }

    /**
     * Emits zero to three statuses per station, in the order installed, recommended, then latest
     * process. For example, a station with no installed ID, a recommended firmware and no process
     * yields one status. Equal IDs are not merged.
     */
    override fun mapToCompletedStatuses(firmwareUpdateResponse: FirmwareUpdateResponse): List<FirmwareUpdateStatus> =
        firmwareUpdateResponse.stations
            .flatMap { firmware ->
                listOfNotNull(
                    firmware.installedFirmware.id?.let { id ->
                        FirmwareUpdateStatus(
                            chargerId = firmware.chargerId,
                            firmwareId = id,
                            chargerName = firmware.name
                        )
                    },
                    firmware.recommendedFirmware?.let { rec ->
                        FirmwareUpdateStatus(
                            chargerId = firmware.chargerId,
                            firmwareId = rec.id,
                            chargerName = firmware.name
                        )
                    },
                    firmware.latestUpdateProcess?.let { prog ->
                        FirmwareUpdateStatus(
                            chargerId = firmware.chargerId,
                            firmwareId = prog.id,
                            chargerName = firmware.name
                        )
                    }
                )
            }
}
