/*
 * Forwards each station's parkingRestriction text unchanged; a null restriction is skipped rather
 * than replaced, so nothing is emitted for it.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel
import unnamed.UiText

internal class ParkingRestrictionCollector(val downstream: FlowCollector<UiText>) : FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        value.parkingRestriction?.let { downstream.emit(it) }
    }
}
