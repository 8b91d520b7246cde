/*
 * Exposes a Boolean flow, computed per collection through NotDefaultStatusCollector, telling
 * whether each station's parking type differs from UiText.empty().
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

internal class NotDefaultStatusFlow(val upstream: Flow<StationDetailsModel>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NotDefaultStatusCollector(collector))
    }
}
