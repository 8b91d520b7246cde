package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector

internal class ChargingSessionCollector(val downstream: FlowCollector<DetailsState.ChargingSession2>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The type check smart-casts value; null and other state types are skipped.
        if (value is DetailsState.ChargingSession2) {
            downstream.emit(value)
        }
    }
}
