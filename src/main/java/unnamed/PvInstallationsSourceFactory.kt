package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeLocation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The solar (PV) installations at the location of one charger: of the user's charge-at-home
 * locations the one that holds the charger, and of all PV installations those at that location.
 */
class PvInstallationsSourceFactory(
    private val locationRepository: ChargeAtHomeLocationRepository,
    private val chargeAtHomeApi: ChargeAtHomeApi,
) : ChargerListSource.Factory {

    override fun create(chargerId: String): ChargerListSource = object : ChargerListSource {
        override fun invoke(): Flow<List<Charger>> = locationRepository.data.map { locations ->
            val location = locations.firstOrNull { loc -> loc.stations.any { it.id == chargerId } }
            val installations = chargeAtHomeApi.getPVInstallations() as? ApiResult.Success
            getLocationInstallations(location?.toLocationEntity(), installations?.value?.pvInstallations.orEmpty())
        }
    }

    private fun ChargeAtHomeLocation.toLocationEntity() = LocationEntity(
        id = LocationId(id.value),
        chargers = stations.map { ChargerId(it.id) },
        hasValidPriceZone = priceZone != null,
        address = null,
        latLng = geoLocation?.let { LocationEntity.LatLng(it.lat, it.long) },
    )
}
