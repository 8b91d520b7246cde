/*
 * For each station model, emits true when statusText is null or has zero length, so both cases
 * count as empty.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class IsTextEmptyCollector(private val collector: FlowCollector<Boolean>): FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        collector.emit(value.statusText.isNullOrEmpty())
    }
}
