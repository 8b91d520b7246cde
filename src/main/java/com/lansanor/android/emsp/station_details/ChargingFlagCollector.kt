/*
 * Maps each station details model to its isSelectedPartnerStation flag and emits that Boolean
 * downstream, once per upstream value.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

internal class ChargingFlagCollector(val downstream: FlowCollector<Boolean>): FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        downstream.emit(value.isSelectedPartnerStation)
    }
}
