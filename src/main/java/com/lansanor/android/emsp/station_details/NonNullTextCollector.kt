/*
 * For each station model, forwards statusText, replacing null with an empty string so downstream
 * always receives a String.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class NonNullTextCollector(private val collector: FlowCollector<String>): FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        collector.emit(value.statusText ?: "")
    }
}
