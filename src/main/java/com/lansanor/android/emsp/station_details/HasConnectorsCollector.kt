/*
 * For each station model, emits true when at least one charging spot is category-hidden, and false
 * when the list is empty.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class HasConnectorsCollector(private val collector: FlowCollector<Boolean>): FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        collector.emit(
            value.chargingSpots.any { it.isCategoryHidden }
        )
    }

}
