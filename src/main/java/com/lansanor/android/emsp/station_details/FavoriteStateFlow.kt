package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// While the flag is set, forwards the station info flow; otherwise emits false.
internal class FavoriteStateFlow(val viewModel: StationDetailsViewModel) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(comd: FlowCollector<Any?>, value: Any?) {
        // value must be a non-null Boolean, else the cast throws; emitAll suspends until the
        // chosen flow completes.
        val comp = if (value as Boolean) {
            StationInfoFlow(viewModel.stationDetailsState)
        } else flowOf(false)
        comd.emitAll(comp)
    }
}
