/*
 * For each station model, emits true exactly when economicTariff is non-null, whatever the tariff
 * holds.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class HasTariffCollector(private val collector: FlowCollector<Boolean>): FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        collector.emit(value.economicTariff != null)
    }
}
