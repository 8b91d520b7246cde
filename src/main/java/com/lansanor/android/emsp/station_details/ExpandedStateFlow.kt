/*
 * Turns a stream of SheetState values into Booleans by wrapping the downstream collector, so the
 * sheet's expanded state can be observed as a flag.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SheetState

class ExpandedStateFlow(private val source: Flow<SheetState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ExpandedStateCollector(collector))
    }

    class ExpandedStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<SheetState> {
        override suspend fun emit(value: SheetState) {
            // Gives true only for SheetState.EXPANDED and false for every other state, one
            // emission per upstream value, so repeated states are repeated.
            return collector.emit(value == SheetState.EXPANDED)
        }

    }
}
