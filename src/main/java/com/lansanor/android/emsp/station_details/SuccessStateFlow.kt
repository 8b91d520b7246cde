/*
 * Maps each DetailsState to a Boolean, with one emission per upstream state.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuccessStateFlow(private val source: Flow<DetailsState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(SuccessStateCollector(collector))
    }

    class SuccessStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<DetailsState> {
        override suspend fun emit(value: DetailsState) {
            // True only for Idle and false for Success; for example, the sequence Idle, Success
            // emits true, then false.
            return collector.emit(value is DetailsState.Idle)
        }

    }
}
