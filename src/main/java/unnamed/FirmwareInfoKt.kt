/*
 * Builds the charger details UI state from a loading flag, a charger name and optional station
 * firmware.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFirmware

/**
 * A null firmware, serial number or installed version each becomes an empty string.
 */
internal fun buildFirmwareInfo(
    isLoading: Boolean = true,
    chargerName: String = "",
    stationFirmware: StationFirmware? = null
): ChargerDetailsUIState = ChargerDetailsUIState(
    isLoading = isLoading,
    chargerName = chargerName,
    firmwareSerialNumber = stationFirmware?.serialNumber ?: "",
    firmwareVersionName = stationFirmware?.installedFirmware?.version ?: ""
)
