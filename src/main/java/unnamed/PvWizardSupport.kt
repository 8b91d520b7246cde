package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDeepLinkRequest
import com.lansanor.android.emsp.config.CountryCodeIsoThree
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeLocation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.CreateChargerAddress
import com.lansanor.android.emsp.network.api.chargeAtHome.models.CreateChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.EditChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GeoLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.AddressUiStateHolder.AddressUiState

/** The PV wizard's view model (WizardScreen) is the form state of its steps. */
typealias WizardViewModel = FormState2

/** The feed-in price of a charger as the PV wizard reads it; null while none is set. */
typealias FeedInPriceSettings = FeedInPrice?

/** The entered values as a complete set-up, or null while one of them is missing. */
fun UserEnteredValues.toPvChargingSetupState(): PVChargingSetupStateComplete? {
    return PVChargingSetupStateComplete(
        capacityInKiloWattPeak = capacity ?: return null,
        orientation = orientation ?: return null,
        angle = angle ?: return null,
    )
}

/** Deep links the PV wizard opens (string resources). */
object DeepLinkIds {
    /** Help and support. */
    val INFO: Int = R.string.deeplink_help

    /** The charger's location, to edit it. */
    val CHARGER_SETTINGS: Int = R.string.deeplink_cah_charger_location

    /** The charger's feed-in price (FeedInPriceFragment). */
    val CHARGER_SETTINGS_ALT: Int = R.string.deeplink_cah_feed_in_price
}

/** Deep links to a screen of one charger: the pattern's {chargerId} is the charger's id. */
object ChargerDeepLinks {
    fun build(context: Context, resId: Int, chargerId: ChargerId): NavDeepLinkRequest =
        deepLinkRequest(context, resId, chargerId)
}

/**
 * The address of one charger's location (of the user's charge-at-home locations, the one that
 * holds the charger), and its creation or change.
 */
class ChargerAddressSource(
    private val chargerId: ChargerId,
    private val locations: ChargeAtHomeLocationRepository,
) : ChargerAddressRepository {

    override fun observeChargerAddresses(): Flow<LocationEntity?> = locations.data.map { list ->
        list.firstOrNull { location -> location.stations.any { it.id == chargerId.value } }?.toEntity()
    }

    override suspend fun createChargerAddress(latitude: Double, longitude: Double, address: CreateChargerAddress): Boolean =
        locations.createLocation(CreateChargerLocationBody(address, GeoLocation(latitude, longitude), chargerId.value))

    override suspend fun updateChargerAddress(id: String, latitude: Double, longitude: Double, address: CreateChargerAddress): Boolean =
        locations.updateLocation(id, EditChargerLocationBody(address, GeoLocation(latitude, longitude)))

    private fun ChargeAtHomeLocation.toEntity() = LocationEntity(
        id = LocationId(id.value),
        chargers = stations.map { ChargerId(it.id) },
        hasValidPriceZone = priceZone != null,
        address = address?.let {
            LocationEntity.AddressEntity(
                city = it.city.orEmpty(),
                countryCode = it.country?.let(::CountryCodeIsoThree),
                street = it.street.orEmpty(),
                zip = it.zip.orEmpty(),
                houseNumber = "",
                addressLine1 = it.street.orEmpty(),
                addressLine2 = "",
            )
        },
        latLng = geoLocation?.let { LocationEntity.LatLng(it.lat, it.long) },
    )
}

/** The charger's address as the PV wizard's location step shows it. */
class ChargerAddressUiState(locationUseCase: LocationUseCase, formatter: AddressFormatter) : AddressUiStateHolder() {
    override val uiState: StateFlow<AddressUiState> = locationUseCase.observeChargerAddresses()
        .map { location -> location?.address?.let { AddressUiState.Valid(formatter.format(it)) } ?: AddressUiState.None }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AddressUiState.Loading)
}
