/*
 * Maps optional firmware update data and an auto-update flag to a single Status. The public
 * getFirmwareState only forwards to the private resolver, so both follow the same rules.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateStatus
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateUI
import unnamed.FirmwareUpdateState.Status

private fun resolveFirmwareState(
    firmwareUpdate: FirmwareUpdateUI?,
    failedFirmware: FirmwareUpdateStatus?,
    autoUpdateEnabled: Boolean
): Status = when {
    // A failed firmware status wins over everything else, even when pending firmware exists and
    // auto-update is on.
    failedFirmware != null -> Status.Error
    // firstOrNull is null for a null or empty list and for a null first entry, all of which fall
    // through to None; otherwise the result is Attention only when auto-update is off.
    firmwareUpdate?.stationFirmware?.firstOrNull() != null ->
        if (autoUpdateEnabled) Status.None else Status.Attention

    else -> Status.None
}

fun getFirmwareState(
    firmwareUpdateUI: FirmwareUpdateUI?,
    failedFirmwareStatus: FirmwareUpdateStatus?,
    autoUpdateFlag: Boolean
): Status = resolveFirmwareState(firmwareUpdateUI, failedFirmwareStatus, autoUpdateFlag)
