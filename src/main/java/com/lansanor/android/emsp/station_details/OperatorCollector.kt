/*
 * Emits the station operator wrapped as UiText.PlainText; a model whose operator is null produces
 * no emission, so downstream may see fewer values.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel
import unnamed.UiText

internal class OperatorCollector(val downstream: FlowCollector<UiText>) : FlowCollector<StationDetailsModel> {
    override suspend fun emit(value: StationDetailsModel) {
        value.operator?.let { downstream.emit(UiText.PlainText(it)) }
    }
}
