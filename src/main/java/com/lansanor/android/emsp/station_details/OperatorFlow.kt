/*
 * Turns a station details flow into a UiText flow of operator names by collecting upstream through
 * OperatorCollector on each collect.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel
import unnamed.UiText

internal class OperatorFlow(val upstream: Flow<StationDetailsModel>) : Flow<UiText> {
    override suspend fun collect(collector: FlowCollector<UiText>) {
        upstream.collect(OperatorCollector(collector))
    }
}
