/*
 * Produces a UiText flow of parking restrictions; every collect re-collects upstream through
 * ParkingRestrictionCollector, which drops models that have no restriction.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel
import unnamed.UiText

internal class ParkingRestrictionFlow(val upstream: Flow<StationDetailsModel>) : Flow<UiText> {
    override suspend fun collect(collector: FlowCollector<UiText>) {
        upstream.collect(ParkingRestrictionCollector(collector))
    }
}
