/*
 * Filters an Int flow lazily: each collect starts a fresh upstream collection through
 * IntFilterCollector, which removes -1.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntFilterFlow(val upstream: Flow<Int>): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntFilterCollector(collector))
    }
}
