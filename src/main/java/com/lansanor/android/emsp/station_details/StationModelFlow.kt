/*
 * Unwraps the StationDetailsModel from each DetailsState, so downstream collectors receive models
 * rather than states, one per upstream value.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class StationModelFlow(private val source: Flow<DetailsState>) : Flow<StationDetailsModel> {
    override suspend fun collect(collector: FlowCollector<StationDetailsModel>) {
        source.collect(StationModelCollector(collector))
    }


    class StationModelCollector(private val collector: FlowCollector<StationDetailsModel>) : FlowCollector<DetailsState> {
        override suspend fun emit(value: DetailsState) {
            // Precondition: every upstream value is Success; an Idle value throws
            // ClassCastException here, and collection ends with that exception.
            collector.emit((value as DetailsState.Success).stationDetailsModel)
        }
    }

}
