package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallationId

/**
 * A solar (PV) installation at a charge-at-home location: its peak capacity in watts and the
 * panels' tilt and azimuth in degrees. [location] is null when the installation has none.
 */
data class Charger(
    val id: PVInstallationId,
    val capacity: Int,
    val location: LocationEntity?,
    val tilt: Int,
    val azimuth: Int
)
