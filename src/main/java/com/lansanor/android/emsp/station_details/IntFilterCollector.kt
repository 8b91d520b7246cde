/*
 * Passes each upstream Int to downstream unchanged except -1, which emits nothing; the remaining
 * values keep their order.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector

// Drops the -1 placeholder value.
internal class IntFilterCollector(val downstream: FlowCollector<Int>): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value != -1) {
            downstream.emit(value)
        }
    }
}
