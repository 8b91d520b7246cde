package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Upstream is untyped; only DetailsState.Success instances reach the collector, others are dropped.
 */
internal class ChargingSessionFlow(val upstream: Flow<Any?>): Flow<DetailsState.Success> {
    override suspend fun collect(collector: FlowCollector<DetailsState.Success>) {
        upstream.collect(ChargingSessionCollector(collector))
    }
}
