/*
 * Turns each station model passed to emit into one Boolean telling whether any charging spot is
 * category-faulted.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class HasFaultedCollector(private val collector: FlowCollector<Boolean>): FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        // An empty spot list makes any() return false.
        collector.emit(
            value.chargingSpots.any {
                it.isCategoryFaulted
            }
        )
    }
}
