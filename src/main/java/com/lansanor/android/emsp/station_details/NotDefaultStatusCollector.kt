package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel
import unnamed.UiText

// Emits whether the parking type differs from the empty text resource.
internal class NotDefaultStatusCollector(val downstream: FlowCollector<Boolean>): FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        // != calls equals, so the result depends on how TextResource defines equality.
        downstream.emit(value.parkingType != UiText.empty())
    }
}
