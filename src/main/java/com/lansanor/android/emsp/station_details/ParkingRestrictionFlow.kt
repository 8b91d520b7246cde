package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel
import unnamed.TextResource

/**
 * Each collection re-collects upstream; models without a parking restriction emit nothing.
 */
internal class ParkingRestrictionFlow(val upstream: Flow<StationDetailsModel>) : Flow<TextResource> {
    override suspend fun collect(collector: FlowCollector<TextResource>) {
        upstream.collect(ParkingRestrictionCollector(collector))
    }
}
