/*
 * Builds one Charger for each PV installation whose location id value matches the given
 * location's, ordered by installation id. Each Charger keeps the passed location object together
 * with the installation's capacity, tilt and azimuth.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallation

fun getLocationInstallations(location: LocationEntity?, allPVInstallations: List<PVInstallation>): List<Charger> {
    return allPVInstallations.filter { location?.id?.value == it.locationId.value }
        .sortedBy { it.id.value }
        .map {
            Charger(
                id = it.id,
                capacity = it.capacity,
                location = location,
                tilt = it.tilt,
                azimuth = it.azimuth
            )
        }
}
