/*
 * Derives a flow of opening-hours lists from station details; it holds no state, and each collect
 * starts a fresh upstream collection via StationListCollector.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.OpeningHoursListItem
import unnamed.StationDetailsModel

internal class StationListFlow(val upstream: Flow<StationDetailsModel>) : Flow<List<OpeningHoursListItem>> {
    override suspend fun collect(collector: FlowCollector<List<OpeningHoursListItem>>) {
        upstream.collect(StationListCollector(collector))
    }
}
