/*
 * For each station model, emits true when parkingRestriction is not equal to UiText.empty(), using
 * UiText's own equality.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel
import unnamed.UiText

class StationStateCollector(private val collector: FlowCollector<Boolean>): FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        collector.emit(value.parkingRestriction != UiText.empty())
    }
}
