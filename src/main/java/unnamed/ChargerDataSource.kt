package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareAutoUpdateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFirmware

/**
 * Reads the data of one charger from the charge-at-home API. A failed call reads as null.
 */
class ChargerDataSource(private val api: ChargeAtHomeApi) {

    fun forCharger(chargerId: ChargerId): ChargerData = ChargerData(
        charger = { api.getHomeStation(chargerId.value).valueIfSuccessfulOrNull() },
        status = {
            api.getFirmwareUpdate().valueIfSuccessfulOrNull()
                ?.stations
                ?.firstOrNull { it.chargerId == chargerId }
        },
        settings = { api.getFirmwareAutoUpdate(chargerId.value).valueIfSuccessfulOrNull() },
    )

    /**
     * The readers of one charger: the station itself, its firmware state and its firmware
     * auto-update setting.
     */
    class ChargerData(
        val charger: suspend () -> HomeChargingStation?,
        val status: suspend () -> StationFirmware?,
        val settings: suspend () -> FirmwareAutoUpdateBody?,
    )
}
