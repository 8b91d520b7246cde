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
    val chargingSpots: List<ChargingSpotInfo>,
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
    val isLoyaltyProgramVisible: Boolean
)
