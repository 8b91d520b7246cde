/*
 * Cold Boolean flow: each collect subscribes to the source anew and maps every model through
 * HasAvailableCollector.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class HasAvailableFlow(private val source: Flow<StationDetailsModel>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(HasAvailableCollector(collector))
    }
}
