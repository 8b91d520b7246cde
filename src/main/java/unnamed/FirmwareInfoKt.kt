package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFirmware

/**
 * The defaults describe a loading state. A null firmware yields an empty serial number and
 * version.
 */
internal fun buildFirmwareInfo(
    isLoading: Boolean = true,
    chargerName: String = "",
    stationFirmware: StationFirmware? = null
): ChargerDetailsUiState = ChargerDetailsUiState(
    isLoading = isLoading,
    name = chargerName,
    serialNumber = stationFirmware?.serialNumber ?: "",
    firmwareVersion = stationFirmware?.installedFirmware?.version ?: ""
)
