package unnamed

import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateStatus
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateUI
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFirmware
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * The firmware update state of one charger as [FirmwareUpdateManager] reads it from the backend.
 * The properties and [checkFirmwareUpdates] are the ones to implement; the functions below are the
 * names the firmware view models and repositories read them by.
 */
interface FirmwareUpdateNotificationLogic {

    /** Names of the chargers whose failed update is to be reported. */
    val stationNameEvents: SharedFlow<String>

    /** Names of the chargers whose pending update is to be announced. */
    val pendingStationNameEvents: SharedFlow<String>

    /** The failed update of this charger, or null. */
    val firmwareUpdateStatusState: StateFlow<FirmwareUpdateStatus?>

    /** The updates available for the user's chargers, or null before the first check. */
    val firmwareUpdateUiState: StateFlow<FirmwareUpdateUI?>

    /** The firmware of this charger, or null before the first check. */
    val stationFirmwareState: StateFlow<StationFirmware?>

    /** Reads the firmware state of the charger from the backend. */
    suspend fun checkFirmwareUpdates()

    /** Starts the update of the charger to its recommended firmware. */
    suspend fun updateFirmware()

    fun observeFirmware(): Flow<StationFirmware?> = stationFirmwareState

    fun statusUpdates(): Flow<FirmwareUpdateUI?> = firmwareUpdateUiState

    fun updateEvents(): Flow<FirmwareUpdateStatus?> = firmwareUpdateStatusState

    fun startedIds(): Flow<String> = pendingStationNameEvents

    fun completedIds(): Flow<String> = stationNameEvents

    /** Failed updates, with the charger's name. */
    fun updateResults(): Flow<FirmwareUpdateState.Update> =
        stationNameEvents.map { FirmwareUpdateState.Result.Failure(it) }

    suspend fun collectNotifications() = checkFirmwareUpdates()

    /** Reads the firmware state again, so the pending updates are announced. */
    suspend fun refreshNotifications() = checkFirmwareUpdates()

    /** Names of the chargers whose update has just started (the firmware settings' banner). */
    fun observeNotificationMessage(): Flow<String> = pendingStationNameEvents
}

/** The firmware notification logic, under the name the firmware repository uses. */
typealias NotificationLogic = FirmwareUpdateNotificationLogic
