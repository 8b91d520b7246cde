/*
 * Builds display values from a list of charging spots: the highest outlet power in kW, an
 * available-of-total label, a status colour resource, and whether statuses differ from a newer
 * list. The label and colour both use the ChargingSpotFilter predicates. The out-of-order case
 * wins only when no spot is available and at least one is out of order or blocked.
 */
package com.lansanor.android.emsp.network.api.search.models

import android.content.res.Resources
import unnamed.ColorIds
import unnamed.ResourceIds

fun List<ChargingSpot>.getMaxPower(resources: Resources): String {
    val outletWithMaxPower = flatMap { spot ->
        spot.outlets
    }.maxByOrNull {
        it.power
    }

    // Integer division truncates, e.g. 22000 gives 22 and 3700 gives 3; with no outlets at all the
    // result is 0.
    val maxPower = (outletWithMaxPower?.power ?: 0) / 1000

    return resources.getString(ResourceIds.maxPowerKw, maxPower)
}

fun List<ChargingSpot>.getTotalAvailableString(resources: Resources): String {
    val filteredSpots = filter(ChargingSpotFilter.AVAILABLE.predicate)
    val outOfOrderSpots = filter(ChargingSpotFilter.OUT_OF_ORDER.predicate)
    val freeSpotsNumber = if (filteredSpots.isEmpty() && outOfOrderSpots.isNotEmpty()) {
        resources.getString(ResourceIds.allSpotsOutOfOrder)
    } else {
        resources.getString(
            ResourceIds.availableOfTotal, filteredSpots.size.toString(),
            size.toString()
        )
    }
    return freeSpotsNumber
}

fun List<ChargingSpot>.spotStateColor(): Int {
    val filteredSpots = filter(ChargingSpotFilter.AVAILABLE.predicate)
    val outOfOrderSpots = filter(ChargingSpotFilter.OUT_OF_ORDER.predicate)

    val staticSpotColorRes = if (filteredSpots.isEmpty() && outOfOrderSpots.isNotEmpty()) {
        ColorIds.spotStateOutOfOrder
    } else {
        if (filteredSpots.isNotEmpty()) {
            ColorIds.spotStateAvailable
        } else {
            ColorIds.spotStateUnavailable
        }
    }
    return staticSpotColorRes
}

fun List<ChargingSpot>.statusChanged(updatedChargingSpots: List<ChargingSpot>?): Boolean {
    // Null or a different size counts as changed; otherwise spots are compared index by index, so
    // the same statuses in another order also count as changed.
    return updatedChargingSpots == null ||
            size != updatedChargingSpots.size ||
            zip(updatedChargingSpots).any { (spot1, spot2) -> spot1.status != spot2.status }
}
