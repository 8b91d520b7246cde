package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Upstream is untyped; only ChargingSession2 instances reach the collector, others are dropped.
 */
internal class ChargingSessionFlow(val upstream: Flow<Any?>): Flow<DetailsState.ChargingSession2> {
    override suspend fun collect(collector: FlowCollector<DetailsState.ChargingSession2>) {
        upstream.collect(ChargingSessionCollector(collector))
    }
}
