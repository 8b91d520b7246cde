/*
 * Predicates over a spot's parsed status; Blocked counts as out of order, and a null status
 * matches neither.
 */
package com.lansanor.android.emsp.network.api.search.models

enum class ChargingSpotFilter(val predicate: (ChargingSpot) -> Boolean) {
    AVAILABLE({ it.status == OutletStatus.Available }),
    OUT_OF_ORDER({ it.status == OutletStatus.Outoforder || it.status == OutletStatus.Blocked })
}
