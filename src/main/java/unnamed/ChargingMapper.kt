/*
 * Converts charging-search network models into the LocationDetails domain types used by the app.
 * Each public function hands its input to a private extension that maps it with an exhaustive
 * `when`, so a constant added on the network side has to be given a domain counterpart before the
 * code compiles. mapChargingSpot is the richest path: the spot's first outlet supplies its
 * connector id and type, each outlet is mapped in turn, and the authorization-mode list becomes
 * separate boolean flags.
 */
package unnamed

import com.lansanor.android.emsp.network.api.common.OutletType
import com.lansanor.android.emsp.network.api.search.models.ChargingLocation
import com.lansanor.android.emsp.network.api.search.models.ChargingSpot
import com.lansanor.android.emsp.network.api.search.models.Outlet
import com.lansanor.android.emsp.network.api.search.models.OutletStatus
import unnamed.LocationDetails.ChargingSpot as ChargingSpot2
import unnamed.LocationDetails.ParkingRestriction
import unnamed.LocationDetails.ParkingType
import unnamed.LocationDetails.RegularHours
import unnamed.LocationDetails.RegularHours.RegularHoursClosed
import unnamed.LocationDetails.RegularHours.RegularHoursOpen
import unnamed.LocationDetails.TimeSpan

fun mapParkingRestriction(restriction: ChargingLocation.ParkingRestriction) =
    restriction.toParkingRestriction()

fun mapParkingType(type: ChargingLocation.ParkingType) = type.toParkingType()

fun mapRegularHours(hours: ChargingLocation.RegularHours) = hours.toRegularHours()

/**
 * A null outletType stays null here, unlike in mapChargingSpot, which substitutes Type1; id and
 * power are passed through unchanged.
 */
private fun Outlet.mapOutlet(): ChargingSpot2.Outlet = ChargingSpot2.Outlet(
    outletType = outletType?.mapOutletType(),
    id = id,
    power = power,
)

/**
 * The only renaming is the network's Outoforder, which maps to OutOfOrder.
 */
private fun OutletStatus.mapOutletStatus(): ChargingSpot2.ChargingSpotStatus = when (this) {
    OutletStatus.Available -> ChargingSpot2.ChargingSpotStatus.Available
    OutletStatus.Blocked -> ChargingSpot2.ChargingSpotStatus.Blocked
    OutletStatus.Charging -> ChargingSpot2.ChargingSpotStatus.Charging
    OutletStatus.Inoperative -> ChargingSpot2.ChargingSpotStatus.Inoperative
    OutletStatus.Outoforder -> ChargingSpot2.ChargingSpotStatus.OutOfOrder
    OutletStatus.Reserved -> ChargingSpot2.ChargingSpotStatus.Reserved
    OutletStatus.Unknown -> ChargingSpot2.ChargingSpotStatus.Unknown
}

private fun OutletType.mapOutletType(): ChargingSpot2.ConnectorType = when (this) {
    OutletType.Type1 -> ChargingSpot2.ConnectorType.Type1
    OutletType.Type2 -> ChargingSpot2.ConnectorType.Type2
    OutletType.Schuko -> ChargingSpot2.ConnectorType.Schuko
    OutletType.Cee -> ChargingSpot2.ConnectorType.Cee
    OutletType.Combo1 -> ChargingSpot2.ConnectorType.Combo1
    OutletType.Combo2 -> ChargingSpot2.ConnectorType.Combo2
    OutletType.CHAdeMO -> ChargingSpot2.ConnectorType.CHAdeMO
    OutletType.CcsCombo2GBT -> ChargingSpot2.ConnectorType.CcsCombo2GBT
}

/**
 * An empty outlet list throws IllegalStateException. For outlets [A(id "1", type null), B(id "2",
 * Type2)], connectorId is "1" and type falls back to Type1, because only the first outlet is
 * consulted and B's type is ignored. A null status becomes Unknown.
 */
fun ChargingSpot.mapChargingSpot(): ChargingSpot2 {
    val firstOutlet = outlets.firstOrNull()
        ?: error("Not allowed: Charging spot has no outlets")
    // An empty authorizationMode list sets isAuthorizationModeUnknown and leaves all three
    // has-flags false; a list holding only RFIDCard sets hasRfidCardSupport alone.
    return ChargingSpot2(
        evseId = EvseId(evseId),
        connectorId = ConnectorId(firstOutlet.id),
        status = status?.mapOutletStatus() ?: ChargingSpot2.ChargingSpotStatus.Unknown,
        type = firstOutlet.outletType?.mapOutletType() ?: ChargingSpot2.ConnectorType.Type1,
        outlets = outlets.map { it.mapOutlet() },
        hasAppAuthorizationMode = authorizationMode.contains(ChargingSpot.AuthorizationMode.App),
        isAuthorizationModeUnknown = authorizationMode.isEmpty(),
        hasPlugAndCharge = authorizationMode.contains(ChargingSpot.AuthorizationMode.PlugAndCharge),
        hasRfidCardSupport = authorizationMode.contains(ChargingSpot.AuthorizationMode.RFIDCard),
    )
}

private fun ChargingLocation.ParkingRestriction.toParkingRestriction(): ParkingRestriction = when (this) {
    ChargingLocation.ParkingRestriction.PartiallyRestricted -> ParkingRestriction.PartiallyRestricted
    ChargingLocation.ParkingRestriction.CustomersOnly -> ParkingRestriction.CustomersOnly
}

private fun ChargingLocation.ParkingType.toParkingType(): ParkingType = when (this) {
    ChargingLocation.ParkingType.ParkingLot -> ParkingType.ParkingLot
    ChargingLocation.ParkingType.OnStreet -> ParkingType.OnStreet
    ChargingLocation.ParkingType.OnDriveway -> ParkingType.OnDriveway
    ChargingLocation.ParkingType.AlongMotorway -> ParkingType.AlongMotorway
    ChargingLocation.ParkingType.ParkingGarage -> ParkingType.ParkingGarage
    ChargingLocation.ParkingType.UndergroundGarage -> ParkingType.UndergroundGarage
}

/**
 * Open hours copy each time span field by field and keep their order; an empty timeSpans list
 * still yields RegularHoursOpen, just with no spans.
 */
private fun ChargingLocation.RegularHours.toRegularHours(): RegularHours = when (this) {
    is ChargingLocation.RegularHours.RegularHoursOpen -> RegularHoursOpen(
        timeSpans = timeSpans.map { timeSpan ->
            TimeSpan(
                fromTo = timeSpan.fromTo,
                startTime = timeSpan.startTime,
                endTime = timeSpan.endTime,
            )
        },
    )

    // Matched without `is`, so the network's closed value is a single instance and maps to the
    // single domain RegularHoursClosed.
    ChargingLocation.RegularHours.RegularHoursClosed -> RegularHoursClosed
}
