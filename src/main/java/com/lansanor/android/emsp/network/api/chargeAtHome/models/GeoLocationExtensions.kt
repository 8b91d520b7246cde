/*
 * Converts between the search Location, Maps LatLng and GeoLocation; only the
 * LatLng-to-GeoLocation direction trims coordinates to six decimals.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import com.lansanor.android.emsp.network.api.search.models.Location
import com.google.android.gms.maps.model.LatLng
import java.math.BigDecimal
import java.math.RoundingMode

val Location.asLatLng: LatLng
    get() = LatLng(this.lat, this.long)

fun LatLng.toGeoLocation(): GeoLocation = GeoLocation(
    latitude.toSixString(),
    longitude.toSixString()
)

fun GeoLocation.toLatLng(): LatLng = LatLng(this.lat, this.long)

// Rounds to six decimal places (half-even).
private fun Double.toSixString(): Double {
    // Rounding starts from the decimal string, so it works on the printed digits: 1.2345675
    // becomes 1.234568 because the tie goes to the even digit.
    return BigDecimal(this.toString())
        .setScale(6, RoundingMode.HALF_EVEN)
        .toDouble()
}
