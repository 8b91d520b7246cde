package unnamed

import com.lansanor.android.emsp.network.api.search.models.Location
import java.time.LocalDateTime

/**
 * Display data for one station. Texts are TextResource; operator, logo, phone, parking image and
 * opening hours may be null.
 */
data class StationDetailsModel(
    val locationId: String,
    val addressStreet: String,
    val addressCity: String,
    val geoLocation: Location,
    val updatedAt: LocalDateTime,
    val operator: String?,
    val chargingSpots: List<LocationDetails.ChargingSpot>,
    val spotStateColor: Int,
    val totalAvailable: UiText,
    val maxPowerInKw: Int,
    val isSelectedPartnerStation: Boolean,
    val operatorLogoUrl: String?,
    val parkingRestriction: UiText,
    val parkingType: UiText,
    val parkingTypeImage: Int?,
    val openingHours: List<OpeningHoursListItem>?,
    val openNow: UiText,
    val isFavorite: Boolean,
    val supportTelephoneNumber: String?,
    val isLoyaltyProgramVisible: Boolean,
    // Texts and switches of the details sheet that the location data does not carry;
    // toStationDetails leaves these defaults.
    val priceInfo: UiText = UiText.empty(),
    val tariffInfo: UiText = UiText.empty(),
    val distanceInfo: UiText = UiText.empty(),
    val supportText: String = "",
    val isRoutingEnabled: Boolean = true,
    val isDirectionsEnabled: Boolean = true,
    val isNavigationEnabled: Boolean = true,
    val isShareEnabled: Boolean = true,
    val isReportEnabled: Boolean = true,
    val isFavoriteVisible: Boolean = true,
    val isPreviewVisible: Boolean = false,
    val isInfoExpanded: Boolean = false,
    // The station's status line (e.g. why it cannot be used) and its economic tariff, when known.
    val statusText: String? = null,
    val economicTariff: UiText? = null
) {
    /** Outlets over all spots; a spot with two plugs counts twice. */
    val connectorCount: Int
        get() = chargingSpots.sumOf { it.outlets.size }

    /** Spots reported as Available. */
    val availableCount: Int
        get() = chargingSpots.count(SpotStatusFilter.AVAILABLE.predicate)

    /** Remote charging from the app is possible at one spot at least. */
    val isChargingEnabled: Boolean
        get() = chargingSpots.any { it.hasAppAuthorizationMode }

    /** Payment by app, RFID card or Plug & Charge is possible at one spot at least. */
    val isPaymentEnabled: Boolean
        get() = chargingSpots.any { it.hasAppAuthorizationMode || it.hasRfidCardSupport || it.hasPlugAndCharge }
}
