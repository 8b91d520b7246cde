/*
 * Emits each station's opening hours list as it is; a null list is skipped, while an empty list is
 * still forwarded downstream.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.OpeningHoursListItem
import unnamed.StationDetailsModel

internal class StationListCollector(val downstream: FlowCollector<List<OpeningHoursListItem>>): FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        value.openingHours?.let {
            downstream.emit(it)
        }
    }
}
