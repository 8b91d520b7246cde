/*
 * Tracks firmware updates for one charger. checkFirmwareUpdates fetches the update list and
 * publishes this charger's station firmware, UI model and error status through state flows. It can
 * also emit the station name on one of two shared flows to trigger an error alert or a
 * pending-update alert. Stored inform states decide whether an alert is due, and each alert stores
 * a new state for that firmware. The steps run in a fixed order (UI listing, then error status,
 * then pending status), and each step can end the call; updateFirmware reads the firmware that
 * this check stored.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateStatus
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateUI
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUpdateResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUserConsent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFirmware
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class FirmwareUpdateManager(
    private val chargerId: ChargerId,
    private val firmwareUpdatePreferences: FirmwareUpdateService,
    private val firmwareUpdateUIDataProvider: FirmwareUpdateMapper,
    private val chargeAtHomeApi: ChargeAtHomeApi
) : FirmwareUpdateNotificationLogic {
    override val stationNameEvents: MutableSharedFlow<String> =
        createSharedFlow<String>()

    override val pendingStationNameEvents: MutableSharedFlow<String> =
        createSharedFlow<String>()

    override val firmwareUpdateStatusState: MutableStateFlow<FirmwareUpdateStatus?> =
        MutableStateFlow(null)
    override val firmwareUpdateUiState: MutableStateFlow<FirmwareUpdateUI?> =
        MutableStateFlow(null)

    override val stationFirmwareState: MutableStateFlow<StationFirmware?> =
        MutableStateFlow(null)

    override suspend fun checkFirmwareUpdates() {
        val firmwareResponse =
            chargeAtHomeApi.getFirmwareUpdate()
        // Any result other than success leaves every state flow at its previous value.
        if (firmwareResponse !is ApiResult.Success) return
        val firmwareUpdateResponse = firmwareResponse.value
        val firmwareUpdateInformState = firmwareUpdatePreferences.getFirmwareUpdates()
        val firmware =
            firmwareUpdateResponse.stations.firstOrNull { it.chargerId == chargerId }
        // Set before the early returns, so after any successful fetch updateFirmware sees the
        // latest firmware, or null when the response lists no station for this charger.
        stationFirmwareState.value = firmware
        // Stop here if the firmware update UI contains this charger
        if (hasStationFirmwareUi(firmwareResponse = firmwareUpdateResponse)) return
        // check update error status
        if (informErrorAlertShown(
                firmwareResponse = firmwareUpdateResponse,
                firmwareUpdateInformState = firmwareUpdateInformState
            )
        ) return
        // check pending update status
        if (informUpdateShown(
                firmwareResponse = firmwareUpdateResponse,
                firmwareUpdateInformState = firmwareUpdateInformState
            )
        ) return
    }

    /**
     * Accepts the recommended firmware of this charger, which starts its update, and reads the
     * state again. Does nothing while no recommended firmware is known.
     */
    override suspend fun updateFirmware() {
        val firmwareId = stationFirmwareState.value?.recommendedFirmware?.id ?: return
        chargeAtHomeApi.submitFirmwareConsent(
            decision = FirmwareUserConsent.Decision.Accepted,
            chargerId = chargerId.value,
            firmwareId = firmwareId.value,
        )
        // Runs the whole check again so the state flows and alerts follow the server after the
        // consent.
        checkFirmwareUpdates()
    }

    /**
     * Marks an uninformed update error of this charger as shown and emits the station name.
     * Returns true if an update status exists for this charger.
     */
    private suspend fun informErrorAlertShown(
        firmwareResponse: FirmwareUpdateResponse,
        firmwareUpdateInformState: List<FirmwareUpdateInformState>
    ): Boolean {
        val updateInErrorStatus = firmwareUpdateUIDataProvider
            .mapToStatusList(firmwareUpdateResponse = firmwareResponse).firstOrNull {
                it.chargerId == chargerId
            }
        // Published even when null, which clears a status left by an earlier check.
        firmwareUpdateStatusState.value = updateInErrorStatus
        // Only a stored Uninformed record for this charger and firmware matches, so a record
        // already at ErrorAlertShown or Informed emits nothing. Without a match the method still
        // returns true whenever a status exists, and that stops informUpdateShown from running.
        // Example: a status for firmware F plus a stored Uninformed record for F stores
        // ErrorAlertShown, emits the name and returns true.
        val updateInErrorMode =
            firmwareUpdateInformState.firstOrNull {
                updateInErrorStatus?.firmwareId?.let { firmwareId ->
                    it.firmwareId == firmwareId
                            && it.chargerId == chargerId
                            && it.informState == InformStateType.Uninformed
                } ?: false
            } ?: return updateInErrorStatus != null

        firmwareUpdatePreferences.storeFirmwareUpdates(
            FirmwareUpdateInformState(
                chargerId = chargerId,
                firmwareId = updateInErrorMode.firmwareId,
                informState = InformStateType.ErrorAlertShown
            )
        )
        val firmware =
            firmwareResponse.stations.firstOrNull { it.chargerId == chargerId }
        // Emits an empty name when the response has no station entry for this charger.
        val stationName = firmware?.name ?: ""
        stationNameEvents.emit(stationName)
        return updateInErrorStatus != null
    }

    /**
     * Marks a pending update of this charger as informed and emits the station name.
     * Returns true if a pending update status exists for this charger.
     */
    private suspend fun informUpdateShown(
        firmwareResponse: FirmwareUpdateResponse,
        firmwareUpdateInformState: List<FirmwareUpdateInformState>
    ): Boolean {
        val updateInInformState = firmwareUpdateUIDataProvider
            .mapToPendingStatuses(firmwareUpdateResponse = firmwareResponse).firstOrNull {
                it.chargerId == chargerId
            }
        // Unlike the error check, records at ErrorAlertShown also match here, so an update whose
        // error alert was shown can still raise the pending alert. Informed records, or no record
        // for this firmware, skip it.
        val updateInInformMode =
            firmwareUpdateInformState.firstOrNull {
                updateInInformState?.firmwareId?.let { firmwareId ->
                    it.firmwareId == firmwareId && it.chargerId == chargerId
                            && (it.informState == InformStateType.Uninformed
                            || it.informState == InformStateType.ErrorAlertShown)
                } ?: false
            } ?: return updateInInformState != null

        firmwareUpdatePreferences.storeFirmwareUpdates(
            FirmwareUpdateInformState(
                chargerId = chargerId,
                firmwareId = updateInInformMode.firmwareId,
                informState = InformStateType.Informed
            )
        )
        val firmware =
            firmwareResponse.stations.firstOrNull { it.chargerId == chargerId }
        val stationName = firmware?.name ?: ""
        pendingStationNameEvents.emit(stationName)
        return updateInInformState != null
    }

    /**
     * Publishes the UI model on every successful fetch and reports whether it lists this charger.
     * When it does, the caller returns before firmwareUpdateStatusState is set, so that flow keeps
     * its earlier value.
     */
    private fun hasStationFirmwareUi(
        firmwareResponse: FirmwareUpdateResponse
    ): Boolean {
        val firmwareUpdateUI = firmwareUpdateUIDataProvider
            .toFirmwareUpdateUi(firmwareUpdateResponse = firmwareResponse)
        firmwareUpdateUiState.value = firmwareUpdateUI
        return firmwareUpdateUI.stationFirmware.any { it.chargerId == chargerId }
    }
}
