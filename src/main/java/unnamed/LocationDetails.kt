/*
 * Holds an immutable snapshot of one charging location: its address, operator, opening hours,
 * parking details and charging spots. Nested data classes and enums model each part, so a whole
 * location is one value tree that is compared and copied structurally. Optional facts stay
 * nullable rather than getting default values.
 */
package unnamed

import java.time.LocalDateTime

data class LocationDetails(
    val locationId: String,
    val updatedAt: LocalDateTime,
    val spots: List<ChargingSpot>,
    val supportTelephoneNumber: String?,
    val address: Address,
    val operatorLogoUrl: String?,
    val operatorName: String?,
    val openingHours: List<RegularHours>?,
    val openTwentyFourSeven: Boolean,
    val isFavorite: Boolean,
    val isSelectedPartner: Boolean,
    val parkingRestriction: ParkingRestriction?,
    val parkingType: ParkingType?,
    val loyaltyProgram: String?
) {

    /**
     * Lists every property by hand under the LocationDetailsEntity label, so a property added to
     * the constructor will not show up here unless it is also added to this string.
     */
    override fun toString(): String =
        "LocationDetailsEntity(locationId=$locationId, updatedAt=$updatedAt, spots=$spots, " +
            "supportTelephoneNumber=$supportTelephoneNumber, address=$address, operatorLogoUrl=$operatorLogoUrl, " +
            "operatorName=$operatorName, openingHours=$openingHours, openTwentyFourSeven=$openTwentyFourSeven, " +
            "isFavorite=$isFavorite, isSelectedPartner=$isSelectedPartner, parkingRestriction=$parkingRestriction, " +
            "parkingType=$parkingType, loyaltyProgram=$loyaltyProgram)"

    /**
     * Describes one connector with its status, plug type, outlets and the authorization modes it
     * supports.
     */
    data class ChargingSpot(
        val evseId: EvseId,
        val connectorId: ConnectorId,
        val status: ChargingSpotStatus,
        val type: ConnectorType,
        val outlets: List<Outlet>,
        val hasAppAuthorizationMode: Boolean,
        val isAuthorizationModeUnknown: Boolean,
        val hasPlugAndCharge: Boolean,
        val hasRfidCardSupport: Boolean
    ) {

        /**
         * Like the outer toString, it uses the ChargingSpotEntity label and must be kept in step
         * with the constructor by hand.
         */
        override fun toString(): String =
            "ChargingSpotEntity(evseId=$evseId, connectorId=$connectorId, status=$status, type=$type, " +
                "outlets=$outlets, hasAppAuthorizationMode=$hasAppAuthorizationMode, " +
                "isAuthorizationModeUnknown=$isAuthorizationModeUnknown, hasPlugAndCharge=$hasPlugAndCharge, " +
                "hasRfidCardSupport=$hasRfidCardSupport)"

        enum class ChargingSpotStatus {
            Available,
            Blocked,
            Charging,
            Inoperative,
            OutOfOrder,
            Reserved,
            Unknown
        }

        enum class ConnectorType {
            Type1,  //AC Types
            Type2,
            Schuko,
            Cee,

            Combo1,  //DC Types
            Combo2,
            CHAdeMO,
            CcsCombo2GBT
        }

        /**
         * outletType is nullable, unlike the spot-level type, so code that reads it must handle
         * null.
         */
        data class Outlet(
            val outletType: ConnectorType?,
            val id: String,
            val power: Int
        )
    }

    /**
     * Being sealed makes a when over RegularHours exhaustive: it is either the closed object or an
     * open entry with its time spans.
     */
    sealed class RegularHours {
        data object RegularHoursClosed : RegularHours()
        data class RegularHoursOpen(val timeSpans: List<TimeSpan>) : RegularHours()
    }

    data class Address(
        val latitude: Double,
        val longitude: Double,
        val street: String,
        val city: String,
        val zip: String
    )

    /**
     * Times are stored as plain strings, and this class does no parsing or ordering of startTime
     * and endTime.
     */
    data class TimeSpan(
        val fromTo: String,
        val startTime: String,
        val endTime: String
    )

    enum class ParkingRestriction {
        CustomersOnly,
        PartiallyRestricted,
    }

    enum class ParkingType {
        OnStreet,
        OnDriveway,
        AlongMotorway,
        ParkingLot,
        ParkingGarage,
        UndergroundGarage
    }

}
