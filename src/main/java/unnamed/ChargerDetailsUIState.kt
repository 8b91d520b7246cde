package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFirmware

/**
 * Equality and `copy` cover all four fields, so changing any one makes a distinct state.
 */
data class ChargerDetailsUIState(
    val isLoading: Boolean = true,
    val chargerName: String = "",
    val firmwareSerialNumber: String = "",
    val firmwareVersionName: String = ""
) {
    /** The state of a charger with this name and firmware; unknown values are empty. */
    constructor(isLoading: Boolean, chargerName: String?, firmware: StationFirmware?) : this(
        isLoading = isLoading,
        chargerName = chargerName.orEmpty(),
        firmwareSerialNumber = firmware?.serialNumber.orEmpty(),
        firmwareVersionName = firmware?.installedFirmware?.version.orEmpty(),
    )
}
