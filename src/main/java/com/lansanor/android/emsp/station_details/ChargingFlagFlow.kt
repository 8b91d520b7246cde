/*
 * Wraps a station details flow as a Boolean flow; each collect runs upstream through
 * ChargingFlagCollector, so every model yields its partner-station flag.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

internal class ChargingFlagFlow(val upstream: Flow<StationDetailsModel>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ChargingFlagCollector(collector))
    }
}
