/*
 * Turns each station model passed to emit into one Boolean for the wrapped collector, telling
 * whether every charging spot is category-blocked.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class AllConnectorsBlockedCollector(private val collector: FlowCollector<Boolean>): FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        // all() returns true for an empty spot list, so a station without spots counts as blocked.
        collector.emit(
            value.chargingSpots.all {
                it.isCategoryBlocked
            }
        )
    }
}
