/*
 * Maps each StationDetailsModel to its operatorLogoUrl by wrapping the downstream collector, so
 * every upstream model produces exactly one String emission.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class ModelNameFlow(private val source: Flow<StationDetailsModel>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ModelNameCollector(collector))
    }

    class ModelNameCollector(private val collector: FlowCollector<String>) : FlowCollector<StationDetailsModel> {
        override suspend fun emit(value: StationDetailsModel) {
            // A null operatorLogoUrl is emitted as an empty string, so collectors never receive
            // null.
            collector.emit(value.operatorLogoUrl ?: "")
        }

    }

}
