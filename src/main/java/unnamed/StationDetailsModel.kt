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
    val totalAvailable: TextResource,
    val maxPowerInKw: Int,
    val isSelectedPartnerStation: Boolean,
    val operatorLogoUrl: String?,
    val parkingRestriction: TextResource,
    val parkingType: TextResource,
    val parkingTypeImage: Int?,
    val openingHours: List<OpeningHoursListItem>?,
    val openNow: TextResource,
    val isFavorite: Boolean,
    val supportTelephoneNumber: String?,
    val isLoyaltyProgramVisible: Boolean
)
