/*
 * Maps each Modbus PV-surplus state one-to-one onto the ConnectionStatus value of the same name.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFeatures

fun StationFeatures.PvSurplus.Modbus.toStatus(): ConnectionStatus {
    // This when has no else branch, so a new Modbus case fails to compile until it is mapped here.
    return when (this) {
        StationFeatures.PvSurplus.Modbus.Ready -> ConnectionStatus.Ready
        StationFeatures.PvSurplus.Modbus.NoConnection -> ConnectionStatus.NoConnection
        StationFeatures.PvSurplus.Modbus.NotConfigured -> ConnectionStatus.NotConfigured
        StationFeatures.PvSurplus.Modbus.NotSupported -> ConnectionStatus.NotSupported
        StationFeatures.PvSurplus.Modbus.Unknown -> ConnectionStatus.Unknown
    }
}
