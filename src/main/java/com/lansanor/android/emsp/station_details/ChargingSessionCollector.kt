/*
 * Narrows an untyped stream to DetailsState.Success values; any other value, null included, is
 * dropped without emitting anything.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector

internal class ChargingSessionCollector(val downstream: FlowCollector<DetailsState.Success>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is DetailsState.Success) {
            downstream.emit(value)
        }
    }
}
